/*
 * Flattens a throwable, plus an optional error code, into an Object array of alternating keys and
 * values for error reporting.
 */
package K4;

import C4.ErrorCode;

import android.text.TextUtils;
import android.util.Pair;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public abstract class ErrorReportFields {
  public static Object[] toErrorFields(Throwable throwable, ErrorCode errorCode) {

    List<Pair<String, Object>> errorReportFields = new ArrayList<>(3);

    errorReportFields.add(Pair.create("exception_name", throwable.getClass().getSimpleName()));
    // The value is null when the throwable has no message.
    errorReportFields.add(Pair.create("description", throwable.getMessage()));

    StringWriter stringWriter = new StringWriter();
    throwable.printStackTrace(new PrintWriter(stringWriter));
    String stackTrace = stringWriter.getBuffer().toString();

    if (!TextUtils.isEmpty(stackTrace)) {
      errorReportFields.add(Pair.create("stack_trace", stackTrace));
    }

    if (errorCode != null) {
      errorReportFields.add(Pair.create("error_code", errorCode.getCode()));
    }

    // There are two slots per pair. With a stack trace and no error code there are three pairs,
    // which gives six elements.
    Object[] errorReportFieldsArray = new Object[errorReportFields.size() * 2];

    // k walks the even indexes for keys and l the odd ones for values, so pair i lands at 2i and
    // 2i+1.
    for (int i = 0, k = 0, l = 1; i < errorReportFields.size(); i++, k += 2, l += 2) {
      Pair<String, Object> errorReportField = errorReportFields.get(i);
      errorReportFieldsArray[k] = errorReportField.first;
      errorReportFieldsArray[l] = errorReportField.second;
    }

    return errorReportFieldsArray;
  }
}
