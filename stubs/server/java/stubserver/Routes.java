package stubserver;

/**
 * Stub server: one area's routes. A class implementing this (with a no-argument constructor) is
 * named in the "routes" list of a seed file (stubserver/seed.json or stubserver/seed-&lt;area&gt;.json)
 * and registers its handlers on the router.
 */
public interface Routes {
    void register(Router router);
}
