// Stand-in for the perf library's remote settings: only a type parameter of the glue.
package remote;

public interface RemoteSettings {
}
