package unnamed

fun String.isHeader() = this == "header"
fun Any.log(tag: String = "autoClicker") {
}

fun logDebug(message: String) = message.log()
