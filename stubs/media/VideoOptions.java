// Stand-in for the ad SDK's video options: only copied by reference in the glue.
package media;

public final class VideoOptions {
}
