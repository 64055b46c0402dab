package listeners;

/**
 * Called when the ad consent and purchase checks have finished (BaseActivity.getConsentCallback).
 */
public interface AdCompleteListener {
    void onComplete();
}
