/*
 * Gson model for a routing response: routes hold legs, legs hold steps, and each step holds a
 * polyline whose points field keeps the encoded string as received. geocoded_waypoints is mapped
 * only as untyped objects.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DirectionsResponse {


    @Expose
    @SerializedName("geocoded_waypoints")
    public List<Object> geocodedWaypoints = null;
    @Expose
    @SerializedName("routes")
    public List<Route> routes = null;

    public class Step {

        @Expose
        @SerializedName("polyline")
        public Polyline2 polyline;

    }

    public class Route {

        @Expose
        @SerializedName("legs")
        public List<Leg> legs;

    }

    public class Polyline2 {

        @Expose
        @SerializedName("points")
        public String points;

    }

    public class Leg {

        @Expose
        @SerializedName("steps")
        public List<Step> steps;

    }
}
