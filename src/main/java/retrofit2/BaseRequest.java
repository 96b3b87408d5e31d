package retrofit2;

import java.io.Serializable;

/**
 * Base of the request beans sent with {@link retrofit2.http.GObject}: each public field of a subclass is one
 * form field (or query parameter) of the request.
 */
public class BaseRequest implements Serializable {
}
