/*
 * An EventSender built from a context, a SendEventService and a ParamsProvider, declaring no
 * members.
 */
package events

import android.content.Context
import eventweb.SendEventService
import params.ParamsProvider

class EventSenderImpl(
    private val context: Context,
    private val sendEventService: SendEventService,
    private val paramsProvider: ParamsProvider,
) : EventSender
