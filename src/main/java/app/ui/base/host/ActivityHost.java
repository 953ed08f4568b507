package app.ui.base.host;

import android.content.Context;
import android.content.Intent;

/**
 * Representation of the host which should provide a context and interact with it.
 */
public interface ActivityHost {

    /**
     * Request host's context from this host.
     * @return host's context.
     */
    Context getContext();

    /**
     * Request from the host to start an activity designated by the given intent.
     * @param intent which is used to resolve the requested activity.
     */
    void startActivity(final Intent intent);

    /**
     * Request from the host to start an activity designated by the given intent, expecting a result.
     * @param data which is used to resolve the requested activity.
     * @param code the request code identifying the result.
     */
    void startActivityForResult(final Intent data, final int code);

    /**
     * Request host's intent
     * @return the associated intent
     */
    Intent getIntent();
}
