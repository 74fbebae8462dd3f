/*
 * Gson model for a places search response. Each result has a name and a geometry whose location
 * holds lat and lng as Float. next_page_token carries the paging token, and html_attributions
 * holds attribution strings.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlacesResponse {

    @Expose
    @SerializedName("next_page_token")
    public String nextPageToken;

    public class LatLng2 {

        @Expose
        @SerializedName("lat")
        public Float lat;
        @Expose
        @SerializedName("lng")
        public Float lng;

    }

    public class Geometry {

        @Expose
        @SerializedName("location")
        public LatLng2 location;

    }

    public class Place {

        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("geometry")
        public Geometry geometry;

    }

    @Expose
    @SerializedName("html_attributions")
    public List<String> htmlAttributions = null;
    @Expose
    @SerializedName("results")
    public List<Place> results = null;

}
