package com.milalia.eptt.android.common.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.milalia.eptt.android.R;
import com.milalia.eptt.core.common.Configuration;

/**
 * Names the service shows about itself: the application and brand names and the subject line of
 * debug reports. ESChatService builds it through the public no-arg constructor from the class
 * named in its "resources" meta-data, and the launcher keeps one of its own. setContext must run
 * before any getter.
 */
public class ServiceResourcesReal {
    public Context context;

    public ServiceResourcesReal() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The application name from the app's string resources.
     */
    public String getApplicationName() {
        return context.getString(R.string.app_name);
    }

    /**
     * The label the package declares for its application, which is what the device shows as the
     * product's brand. Falls back to the application name when the package has no label.
     */
    public String getBrandName() {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info != null ? info.loadLabel(context.getPackageManager()) : null;
        return label != null && label.length() > 0 ? label.toString() : getApplicationName();
    }

    /**
     * Subject line of a debug report: the application name, whether it runs as the SDK, and who
     * (phone number, customer) on which server sent it.
     */
    public String getDebugSubject(boolean sdkEnv, Configuration conf, String serverName, String phoneNumber) {
        StringBuilder sb = new StringBuilder(getApplicationName());
        if (sdkEnv) {
            sb.append(" SDK");
        }
        sb.append(" Android Debug: ").append(phoneNumber);
        if (conf != null && conf.customer != null) {
            sb.append(" (").append(conf.customer).append(')');
        }
        sb.append(" @ ").append(serverName);
        return sb.toString();
    }
}
