/*
 * Stand-in for Bukkit's help map, written for ChatBotPlus's tests and tries; not Bukkit. It holds
 * a topic "/<alias>" reading "Alias for /<command>" for each alias of a registered command.
 */
package org.bukkit.help;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HelpMap {
    private final List<HelpTopic> topics = new ArrayList<HelpTopic>();

    public Collection<HelpTopic> getHelpTopics() {
        return topics;
    }

    public void addTopic(HelpTopic topic) {
        topics.add(topic);
    }
}
