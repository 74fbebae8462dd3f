/*
 * Defines the content URIs for location rows. buildUri appends a row id as the last path segment,
 * and getId reverses this: an id of 5 becomes the final segment "5", which getId parses back to 5.
 * A non-numeric last segment makes getId throw NumberFormatException.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class LocationContract
{
    public static final Uri CONTENT_URI = Uri.parse("content://com.solvelix.findcar.app");

    public static final class LocationColumns
            implements BaseColumns
    {
        public static final Uri CONTENT_URI = LocationContract.CONTENT_URI.buildUpon().appendPath("location").build();

        public static Uri buildUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        public static long getId(Uri uri)
        {
            return Long.parseLong(uri.getLastPathSegment());
        }
    }
}
