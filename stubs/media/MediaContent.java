// Stand-in for the ad SDK's media content: only a parameter type of the glue.
package media;

public interface MediaContent {
}
