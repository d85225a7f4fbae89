package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the Facebook SDK (not the real library): photos to share. */
public final class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        this.photos = Collections.unmodifiableList(new ArrayList<>(builder.photos));
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    /**
     * True when at least one photo has a bitmap or an image url.
     */
    @Override
    public boolean hasMedia() {
        // hasMedia exists only in this stub, not in the SDK's SharePhotoContent.
        for (SharePhoto photo : photos) {
            if (photo.getBitmap() != null || photo.getImageUrl() != null) {
                return true;
            }
        }
        return false;
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            if (photo != null) {
                photos.add(photo);
            }
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
