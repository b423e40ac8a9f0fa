package app.model;

import java.util.List;

/**
 * The head of a chat as the backend sends it: its title and the participants' names.
 */
public final class ChatHeader {
    private final String title;
    private final List<String> names;

    public ChatHeader(String title, List<String> names) {
        this.title = title;
        this.names = names;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getNames() {
        return names;
    }
}
