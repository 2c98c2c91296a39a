/*
 * Declares an empty class whose only member is an empty companion object.
 */
package app.dialog

class Holder {

    companion object
}
