// Stand-in for com.facebook.share.internal.ShareFeedContent: a link to share to the feed.
package com.facebook.share.internal;

/**
 * Keeps only the link, its name and its description; the SDK class also carries fields such as a
 * link caption and picture.
 */
public final class ShareFeedContent {

    private final String link;
    private final String linkName;
    private final String linkDescription;

    private ShareFeedContent(Builder builder) {
        link = builder.link;
        linkName = builder.linkName;
        linkDescription = builder.linkDescription;
    }

    @Override
    public String toString() {
        return linkName + " - " + linkDescription + " <" + link + ">";
    }

    public static final class Builder {

        private String link;
        private String linkName;
        private String linkDescription;

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setLinkName(String linkName) {
            this.linkName = linkName;
            return this;
        }

        public Builder setLinkDescription(String linkDescription) {
            this.linkDescription = linkDescription;
            return this;
        }

        public ShareFeedContent build() {
            return new ShareFeedContent(this);
        }
    }
}
