// Stand-in for Plaid's LinkTokenConfiguration (not served): the link token Link opens with.
package com.plaid.link.configuration;

public final class LinkTokenConfiguration {
    public final String token;

    LinkTokenConfiguration(String token) {
        this.token = token;
    }

    public static final class Builder {
        private String token;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public LinkTokenConfiguration build() {
            if (token == null) {
                throw new IllegalArgumentException("token is required");
            }
            return new LinkTokenConfiguration(token);
        }
    }
}
