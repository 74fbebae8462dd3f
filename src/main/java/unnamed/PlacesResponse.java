package unnamed;

import java.util.List;

/**
 * Places search result; nextPageToken is null on the last page.
 */
public class PlacesResponse {

    @czt
    @czv(a = "next_page_token")
    public String nextPageToken;

    public class LatLng2 {

        /**
         * Float, not double, so coordinates lose precision and may be null.
         */
        @czt
        @czv(a = "lat")
        public Float lat;
        @czt
        @czv(a = "lng")
        public Float lng;

    }

    public class Geometry {

        @czt
        @czv(a = "location")
        public LatLng2 location;

    }

    public class Place {

        @czt
        @czv(a = "name")
        public String name;
        @czt
        @czv(a = "geometry")
        public Geometry geometry;

    }

    @czt
    @czv(a = "html_attributions")
    public List<String> htmlAttributions = null;
    @czt
    @czv(a = "results")
    public List<Place> results = null;

}
