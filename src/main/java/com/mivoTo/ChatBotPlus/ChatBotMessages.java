/*
 * Holds every player-facing message template as a static field with a built-in English default, so
 * all code in the server shares one copy. ChatBotMain.loadLanguageConfig overwrites each field
 * from language.yml during enable, through setters that are protected and so reachable only from
 * this package or subclasses. Other code reads the templates through the public getters. Most
 * templates carry a %s slot for a name, word, command or permission that the caller fills in.
 */
package com.mivoTo.ChatBotPlus;

public class ChatBotMessages {
    /**
     * These defaults apply only until loadLanguageConfig runs; a setter stores whatever it is
     * given, null included.
     */
    private static String globallyMutedMessage = "You have been muted from talking.";
    private static String bannedWordMessage = "You cannot use %s in your message.";
    private static String cancelBannedWordMessage = "You cannot use %s in your message, your message has been cancelled.";
    /**
     * Shown when a globally muted player runs a command listed under chat.banned.commands.
     */
    private static String bannedCommand = "You cannot use %s, you are globally muted.";
    private static String joinAndMuted = "You have been muted from speaking in global chat.";
    private static String mustBePlayer = "You must be a player to perform this command.";
    /**
     * The slot takes a permission node, such as one from ChatBotPerms.
     */
    private static String mustHavePerm = "You must have '%s' to perform this command";
    private static String mutedPlayer = "Muted %s from talking to you.";
    private static String mutedPlayerGlobally = "%s has been muted from speaking.";
    /**
     * The slot takes the argument text that was rejected.
     */
    private static String invalidArgument = "'%s' is not a valid argument.";
    private static String playerAlreadyMuted = "%s is already muted";
    private static String playerNotMuted = "%s is not muted.";
    private static String unmutedPlayer = "%s has been unmuted.";
    private static String unmutedPlayerGlobally = "%s has been unmuted globally.";
    private static String playerIsNotOnline = "%s is not online.";
    private static String playerHasYouMuted = "%s has you muted, you cannot whisper to them.";
    private static String invalidRank = "%s is not a valid rank.";
    /**
     * Carries two format slots, for the player and the new rank.
     */
    private static String changedPlayersRank = "Changed %s's rank to %g";
    private static String enabledWhispers = "Enabled whispers.";
    private static String disabledWhispers = "Disabled whispers.";
    /**
     * Points the player at the chatbot command's whisper toggle.
     */
    private static String whisperingDisabled = "Whispering is disabled, use /chatbot whisper enable to turn it back on.";
    private static String playerIsUnmuteable = "%s is not muteable.";

    /**
     * Filled from the GLOBALLY_MUTED key of language.yml.
     */
    protected static void setGloballyMutedMessage(String globallyMutedMessage) {
        ChatBotMessages.globallyMutedMessage = globallyMutedMessage;
    }

    /**
     * @return the globallyMutedMessage
     */
    public static String getGloballyMutedMessage() {
        return globallyMutedMessage;
    }

    /**
     * @return the bannedWordMessage
     */
    public static String getBannedWordMessage() {
        return bannedWordMessage;
    }

    /**
     * @return the cancelBannedWordMessage
     */
    public static String getCancelBannedWordMessage() {
        return cancelBannedWordMessage;
    }

    /**
     * Filled from the USING_BANNED_WORD key.
     */
    protected static void setBannedWordMessage(String bannedWordMessage) {
        ChatBotMessages.bannedWordMessage = bannedWordMessage;
    }

    /**
     * Filled from the CANCELLED_BANNED_WORD_MESSAGE key.
     */
    protected static void setCancelBannedWordMessage(String cancelBannedWordMessage) {
        ChatBotMessages.cancelBannedWordMessage = cancelBannedWordMessage;
    }

    /**
     * @return the bannedCommand
     */
    public static String getBannedCommand() {
        return bannedCommand;
    }

    /**
     * Filled from the BANNED_COMMAND key.
     */
    protected static void setBannedCommand(String bannedCommand) {
        ChatBotMessages.bannedCommand = bannedCommand;
    }

    /**
     * @return the joinAndMuted
     */
    public static String getJoinAndMuted() {
        return joinAndMuted;
    }

    /**
     * Filled from the JOINED_AND_CURRENTLY_MUTED key.
     */
    protected static void setJoinAndMuted(String joinAndMuted) {
        ChatBotMessages.joinAndMuted = joinAndMuted;
    }

    /**
     * @return the mustBePlayer
     */
    public static String getMustBePlayer() {
        return mustBePlayer;
    }

    /**
     * @return the mustHavePerm
     */
    public static String getMustHavePerm() {
        return mustHavePerm;
    }

    /**
     * Filled from the MUST_BE_PLAYER key.
     */
    protected static void setMustBePlayer(String mustBePlayer) {
        ChatBotMessages.mustBePlayer = mustBePlayer;
    }

    /**
     * Filled from the MUST_HAVE_PERM key.
     */
    protected static void setMustHavePerm(String mustHavePerm) {
        ChatBotMessages.mustHavePerm = mustHavePerm;
    }

    /**
     * @return the mutedPlayer
     */
    public static String getMutedPlayer() {
        return mutedPlayer;
    }

    /**
     * @return the mutedPlayerGlobally
     */
    public static String getMutedPlayerGlobally() {
        return mutedPlayerGlobally;
    }

    /**
     * Filled from the MUTED_PLAYER key.
     */
    protected static void setMutedPlayer(String mutedPlayer) {
        ChatBotMessages.mutedPlayer = mutedPlayer;
    }

    /**
     * Filled from the MUTED_PLAYER_GLOBALLY key.
     */
    protected static void setMutedPlayerGlobally(String mutedPlayerGlobally) {
        ChatBotMessages.mutedPlayerGlobally = mutedPlayerGlobally;
    }

    /**
     * @return the invalidArgument
     */
    public static String getInvalidArgument() {
        return invalidArgument;
    }

    /**
     * Filled from the INVALID_ARGUMENT key.
     */
    protected static void setInvalidArgument(String invalidArgument) {
        ChatBotMessages.invalidArgument = invalidArgument;
    }

    /**
     * @return the playerAlreadyMuted
     */
    public static String getPlayerAlreadyMuted() {
        return playerAlreadyMuted;
    }

    /**
     * Filled from the PLAYER_ALREADY_MUTED key.
     */
    protected static void setPlayerAlreadyMuted(String playerAlreadyMuted) {
        ChatBotMessages.playerAlreadyMuted = playerAlreadyMuted;
    }

    /**
     * @return the playerNotMuted
     */
    public static String getPlayerNotMuted() {
        return playerNotMuted;
    }

    /**
     * @return the unmutedPlayer
     */
    public static String getUnmutedPlayer() {
        return unmutedPlayer;
    }

    /**
     * Filled from the PLAYER_NOT_MUTED key.
     */
    protected static void setPlayerNotMuted(String playerNotMuted) {
        ChatBotMessages.playerNotMuted = playerNotMuted;
    }

    /**
     * Filled from the UNMUTED_PLAYER key.
     */
    protected static void setUnmutedPlayer(String unmutedPlayer) {
        ChatBotMessages.unmutedPlayer = unmutedPlayer;
    }

    /**
     * @return the unmutedPlayerGlobally
     */
    public static String getUnmutedPlayerGlobally() {
        return unmutedPlayerGlobally;
    }

    /**
     * Filled from the UNMUTED_PLAYER_GLOBALLY key.
     */
    protected static void setUnmutedPlayerGlobally(String unmutedPlayerGlobally) {
        ChatBotMessages.unmutedPlayerGlobally = unmutedPlayerGlobally;
    }

    /**
     * @return the playerHasYouMuted
     */
    public static String getPlayerHasYouMuted() {
        return playerHasYouMuted;
    }

    /**
     * @return the playerIsNotOnline
     */
    public static String getPlayerIsNotOnline() {
        return playerIsNotOnline;
    }

    /**
     * Filled from the PLAYER_HAS_YOU_MUTED key.
     */
    protected static void setPlayerHasYouMuted(String playerHasYouMuted) {
        ChatBotMessages.playerHasYouMuted = playerHasYouMuted;
    }

    /**
     * Filled from the PLAYER_IS_NOT_ONLINE key.
     */
    protected static void setPlayerIsNotOnline(String playerIsNotOnline) {
        ChatBotMessages.playerIsNotOnline = playerIsNotOnline;
    }

    /**
     * @return the invalidRank
     */
    public static String getInvalidRank() {
        return invalidRank;
    }

    /**
     * Filled from the INVALID_RANK key.
     */
    protected static void setInvalidRank(String invalidRank) {
        ChatBotMessages.invalidRank = invalidRank;
    }

    /**
     * @return the changedPlayersRank
     */
    public static String getChangedPlayersRank() {
        return changedPlayersRank;
    }

    /**
     * Filled from the CHANGED_PLAYERS_RANK key.
     */
    protected static void setChangedPlayersRank(String changedPlayersRank) {
        ChatBotMessages.changedPlayersRank = changedPlayersRank;
    }

    /**
     * @return the disabledWhispers
     */
    public static String getDisabledWhispers() {
        return disabledWhispers;
    }

    /**
     * Filled from the DISABLED_WHISPERS key.
     */
    protected static void setDisabledWhispers(String disabledWhispers) {
        ChatBotMessages.disabledWhispers = disabledWhispers;
    }

    /**
     * @return the enabledWhispers
     */
    public static String getEnabledWhispers() {
        return enabledWhispers;
    }

    /**
     * Filled from the ENABLED_WHISPERS key.
     */
    protected static void setEnabledWhispers(String enabledWhispers) {
        ChatBotMessages.enabledWhispers = enabledWhispers;
    }

    /**
     * @return the whisperingDisabled
     */
    public static String getWhisperingDisabled() {
        return whisperingDisabled;
    }

    /**
     * Filled from the WHISPERING_DISABLED key.
     */
    protected static void setWhisperingDisabled(String whisperingDisabled) {
        ChatBotMessages.whisperingDisabled = whisperingDisabled;
    }

    /**
     * @return the playerIsUnmuteable
     */
    public static String getPlayerIsUnmuteable() {
        return playerIsUnmuteable;
    }

    /**
     * Filled from the PLAYER_IS_UNMUTEABLE key.
     */
    protected static void setPlayerIsUnmuteable(String playerIsUnmuteable) {
        ChatBotMessages.playerIsUnmuteable = playerIsUnmuteable;
    }
}
