// Stand-in for the ad SDK's mediation adapter listener: only a type of the glue.
package mediation;

public interface AdapterListener {
}
