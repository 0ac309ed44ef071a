/*
 * Static setters that let code outside the solrivia package fill the credentialsService and
 * logService fields of a CredentialsLoader.
 */
package sdk;

import ads.credentials.FormatInvoker;
import ads.credentials.HeadersType;
import solrivia.CredentialsLoader;

/**
 * Static setters that write the injected members of a CredentialsLoader.
 */
public abstract class CredentialsLoaderInjector {
    public static void setFormatInvoker(CredentialsLoader instance, FormatInvoker credentialsService) {
        instance.credentialsService = credentialsService;
    }

    public static void setHeaders(CredentialsLoader instance, HeadersType logService) {
        instance.logService = logService;
    }
}
