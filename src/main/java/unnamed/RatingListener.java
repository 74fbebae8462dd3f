/*
 * A callback reporting the outcome of a rating flow together with the rating; extending Parcelable
 * lets an implementation travel in a Bundle.
 */
package unnamed;

import android.os.Parcelable;

public interface RatingListener extends Parcelable {

    void reportRatingEvent(RatingEvent customEvent, float rating);

    enum RatingEvent {
        HIGH_RATING_WENT_TO_GOOGLE_PLAY,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        LOW_RATING,
        DISMISSED_WITH_CROSS,
        SHARED_APP,
    }
}
