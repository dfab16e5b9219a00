package com.dalrinex.base.options.objects

import com.dalrinex.base.core.queue.QueueItem

/**
 * The screens an option opens, in order.
 */
class OptionAction(val fragmentQueue: List<QueueItem>)
