package unnamed;

import java.util.List;

public class DirectionsResponse {


    /**
     * JSON field names for the directions response; the routes, legs, steps and polyline points
     * form a nested chain.
     */
    @czt
    @czv(a = "geocoded_waypoints")
    public List<Object> geocodedWaypoints = null;
    @czt
    @czv(a = "routes")
    public List<Route> routes = null;

    /**
     * Non-static inner classes, so the JSON reader has to build them with no outer instance.
     */
    public class Step {

        @czt
        @czv(a = "polyline")
        public Polyline2 polyline;

    }

    public class Route {

        @czt
        @czv(a = "legs")
        public List<Leg> legs;

    }

    public class Polyline2 {

        @czt
        @czv(a = "points")
        public String points;

    }

    public class Leg {

        @czt
        @czv(a = "steps")
        public List<Step> steps;

    }
}
