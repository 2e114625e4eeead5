/*
 * Receives the adapter position of the effect tapped in EffectAdapter.
 */
package callback;

public interface EffectSelectListener {
    void onEffectSelected(int position);
}
