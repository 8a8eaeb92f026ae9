/*
 * Contract a request type implements so OAuth code can add query, OAuth and header parameters and
 * read back the verb, realm, both URL forms and parameter lists.
 */
package org.scribe.model;

import java.util.Map;

public interface OAuthBaseRequest {
    void addQuerystringParameter(String key, String value);

    void addOAuthParameter(String key, String value);

    void addHeader(String key, String value);

    String getCompleteUrl();

    String getSanitizedUrl();

    ParameterList getQueryStringParams();

    ParameterList getBodyParams();

    Verb getVerb();

    String getRealm();

    Map<String, String> getOauthParameters();
}
