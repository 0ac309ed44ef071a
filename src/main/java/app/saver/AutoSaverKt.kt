/*
 * Builds a Saver from two lambdas: save runs with the SaveContext as its receiver, and restore
 * runs on the saved value. autoSaver hands out one shared identity saver cast to any T.
 */
package app.saver

public fun <Original, Saveable : Any> create(
    save: SaveContext.(value: Original) -> Saveable?,
    restore: (value: Saveable) -> Original?
): Saver<Original, Saveable> {
    return object : Saver<Original, Saveable> {
        override fun save(scope: SaveContext, value: Original): Saveable? {
            return save.invoke(scope, value)
        }

        override fun restore(value: Saveable): Original? {
            return restore.invoke(value)
        }
    }
}

// Saves and restores values unchanged.
private val identitySaver: Saver<Any?, Any> = create(
    save = { it },
    restore = { it }
)

@Suppress("UNCHECKED_CAST")
public fun <T> autoSaver(): Saver<T, Any> {
    // The unchecked cast holds because the identity lambdas never look at the value's type.
    return identitySaver as Saver<T, Any>
}
