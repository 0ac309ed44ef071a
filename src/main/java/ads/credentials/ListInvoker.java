package ads.credentials;

import java.util.List;
import x8.e_2;

/**
 * Handles a list of items asynchronously; the list is untyped, so callers must agree on elements.
 */
public interface ListInvoker {
    Object invoke(List items, e_2 continuation);
}
