// Stand-in for the Intercom Android SDK's article screen state (io.intercom.android.sdk.helpcenter.articles, not served): the team-presence part of an article screen.
package io.intercom.android.sdk.helpcenter.articles;

public final class ArticleViewState {
    /** Who of the team is around to help from an article. */
    public static final class TeamPresenceState {
        public final String title;

        public TeamPresenceState(String title) {
            this.title = title;
        }
    }
}
