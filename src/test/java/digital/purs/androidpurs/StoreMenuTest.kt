package digital.purs.androidpurs

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sample Cafe's menu, with the LATTE sheet open. */
internal fun openLatte(): AppScreen {
    val screen = AppScreen.launch("https://app.example/?l=a0LwlXZrIl2wUIgh")
    screen.waitFor("Coffee")
    screen.tap("Coffee")
    screen.waitFor("Espresso with steamed milk")
    screen.tap("Espresso with steamed milk")
    screen.waitFor("Whole milk")
    return screen
}

/** The item sheet prices the variation and the modifiers chosen, and adds them to the cart. */
@RunWith(RobolectricTestRunner::class)
class ItemSheetTest {
    @Test
    fun chosenVariationAndModifiersGoIntoTheCartAtTheirPrice() {
        val screen = openLatte()
        screen.tap("\$5.50")
        screen.tap("Oat milk")
        screen.tap("Vanilla syrup")
        screen.waitFor("Add to cart (1) \$6.75")
        screen.tap("Add to cart (1) \$6.75")
        screen.waitFor("View order (1) \$6.75")
    }
}

/** A modifier group outside its min/max is refused with the group's rule. */
@RunWith(RobolectricTestRunner::class)
class ModifierRuleTest {
    @Test
    fun requiredGroupLeftEmptyIsRefused() {
        val screen = openLatte()
        val add = screen.texts().first { it.startsWith("Add to cart (1)") }
        screen.tap(add)
        screen.waitFor("Please update your Milk. It requires 1 to 1 selection.")
    }
}

/** The menu search finds an item by part of its name, and its card opens the item sheet. */
@RunWith(RobolectricTestRunner::class)
class MenuSearchTest {
    @Test
    fun searchFindsTheItemAndOpensItsSheet() {
        val screen = AppScreen.launch("https://app.example/?l=a0LwlXZrIl2wUIgh")
        screen.waitFor("Coffee")
        screen.tap("search menu")
        screen.waitFor("CANCEL")
        screen.type("", "lat te")
        screen.waitFor("Espresso with steamed milk")
        screen.tap("Espresso with steamed milk")
        screen.waitFor("Whole milk")
    }
}

/** A sold-out item's card opens no item sheet. */
@RunWith(RobolectricTestRunner::class)
class SoldOutItemTest {
    @Test
    fun soldOutItemDoesNotOpen() {
        val screen = AppScreen.launch("https://app.example/?l=bSu4XMnMk33wU6SM")
        screen.waitFor("Pastries")
        screen.tap("Pastries")
        screen.waitFor("BLUEBERRY MUFFIN [myBox]")
        screen.tap("BLUEBERRY MUFFIN [myBox]")
        screen.settle()
        assertFalse(screen.texts().toString(), screen.has("Add to cart (1) \$3.50"))
    }
}
