package unnamed;

/**
 * Stand-in for the AdMob SDK's ad request (not served here): an empty request.
 */
public class AdRequestSpec {

    public static class Builder {
        public AdRequestSpec build() {
            return new AdRequestSpec();
        }
    }
}
