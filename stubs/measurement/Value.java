// Stand-in for the measurement library's scripted value: only a type of the glue.
package measurement;

public interface Value {
}
