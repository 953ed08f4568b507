/*
 * The three kinds of legal page that LegalService fetches as HTML.
 */
package platform.kit.mobile.core.app.content.legal.model;

public enum LegalPageType {
    IMPRINT, PRIVACY, TERMS
}
