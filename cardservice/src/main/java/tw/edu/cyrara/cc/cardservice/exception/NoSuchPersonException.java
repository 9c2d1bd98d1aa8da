/*
 * Checked exception signalling that no matching person exists; it carries no extra fields.
 */
package tw.edu.cyrara.cc.cardservice.exception;

public class NoSuchPersonException extends Exception {

    private static final long serialVersionUID = 1L;

}
