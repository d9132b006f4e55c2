/*
 * Tests the category chips and favourites on the template grid. The 1400dp-tall screen lets every
 * card compose without scrolling. The Collage chip shows only the duet. After the lip-sync card is
 * favourited under All, it must come before Glow-up reveal in reading order, and the Favourites
 * chip shows only it.
 */
package `fun`.harshit.keeltrends.app

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class FiltersTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Semantics nodes that show exactly this title, used here for their on-screen bounds.
     */
    private fun shown(title: String) = rule.onAllNodesWithText(title).fetchSemanticsNodes()

    @Test
    fun chipsFilterTheGridAndAFavouriteGoesFirst() {
        launchApp()
        rule.waitForText("Lip-sync to the chorus")
        rule.onNodeWithText("Collage").performClick()
        rule.onAllNodesWithText("Split-screen duet").assertCountEquals(1)
        rule.onAllNodesWithText("Glow-up reveal").assertCountEquals(0)

        rule.onNodeWithText("All").performClick()
        rule.onNodeWithContentDescription("Add Lip-sync to the chorus to favourites").performClick()
        // Waits for the grid to reorder before any bounds are read.
        rule.waitForIdle()
        val fav = shown("Lip-sync to the chorus").single().boundsInRoot
        val other = shown("Glow-up reveal").single().boundsInRoot
        // Counts as first if it sits on an earlier row, or on the same row further left.
        assertTrue("the favourite comes first", fav.top < other.top || (fav.top == other.top && fav.left < other.left))

        rule.onNodeWithText("Favourites").performClick()
        rule.onAllNodesWithText("Lip-sync to the chorus").assertCountEquals(1)
        rule.onAllNodesWithText("Glow-up reveal").assertCountEquals(0)
    }
}
