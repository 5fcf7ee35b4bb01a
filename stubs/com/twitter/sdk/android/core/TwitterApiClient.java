package com.twitter.sdk.android.core;

import android.util.Log;

import com.twitter.sdk.android.core.models.Media;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.RequestBody;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * Twitter's servers are not reached: each call answers at enqueue as the API would, and what was
 * sent is written to the log under the tag "TwitterApi".
 */
public class TwitterApiClient {
    private static final String TAG = "TwitterApi";
    private static final AtomicLong sNextId = new AtomicLong(1000);
    private final TwitterSession mSession;

    TwitterApiClient(TwitterSession session) {
        mSession = session;
    }

    public StatusesService getStatusesService() {
        return new StatusesService();
    }

    public MediaService getMediaService() {
        return new MediaService();
    }

    public class StatusesService {
        /**
         * Posts a tweet. A tweet needs a status or media: without both it is refused with error
         * code 170 (missing status).
         */
        public ApiCall<Tweet> update(final String status, Long inReplyToStatusId, Boolean possiblySensitive,
                                     Double latitude, Double longitude, String placeId, Boolean displayCoordinates,
                                     Boolean trimUser, final String mediaIds) {
            return new ApiCall<Tweet>() {
                @Override
                public void enqueue(Callback<Tweet> callback) {
                    if ((status == null || status.isEmpty()) && mediaIds == null) {
                        callback.failure(new TwitterApiException(170, "Missing required parameter: status"));
                        return;
                    }
                    long id = sNextId.incrementAndGet();
                    Log.i(TAG, "update user=" + userId() + " id=" + id + " status=" + status + " media_ids=" + mediaIds);
                    callback.success(new Result<Tweet>(new Tweet(id, status)));
                }
            };
        }
    }

    public class MediaService {
        public ApiCall<Media> upload(final RequestBody media, RequestBody mediaData, RequestBody additionalOwners) {
            return new ApiCall<Media>() {
                @Override
                public void enqueue(Callback<Media> callback) {
                    String mediaId = String.valueOf(sNextId.incrementAndGet());
                    Log.i(TAG, "upload user=" + userId() + " media_id=" + mediaId + " type=" + media.contentType());
                    callback.success(new Result<Media>(new Media(mediaId)));
                }
            };
        }
    }

    /**
     * A request that answers its callback when enqueued.
     */
    public interface ApiCall<T> {
        void enqueue(Callback<T> callback);
    }

    private String userId() {
        return mSession == null ? "none" : String.valueOf(mSession.getUserId());
    }
}
