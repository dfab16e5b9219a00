package com.dalrinex.base.options.objects

/**
 * One option: the text shown and the action run when it is chosen.
 */
class Option(val text: String, val action: OptionAction)
