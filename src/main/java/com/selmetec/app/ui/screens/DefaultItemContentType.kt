package com.selmetec.app.ui.screens


// Default contentType lambda of items(): every item gets a null content type.
internal object DefaultItemContentType : Function1<Any?, Nothing?> {
    /**
     * Returns null whatever the item, so items are never told apart by type.
     */
    override fun invoke(item: Any?) = null
}
