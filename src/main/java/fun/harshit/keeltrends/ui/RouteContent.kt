/*
 * Builds the content lambda that TrendsRoot passes to AnimatedContent, so each top route string
 * becomes its screen. The route is split on '|', the head picks the screen and the rest become its
 * arguments. Each screen's callbacks act on state owned by TrendsRoot: they push, pop or replace
 * stack entries, switch tab and selection, and launch the pickers. Before a picker is launched,
 * slotFor is set, because TrendsRoot's result callbacks read it to know where the pick goes.
 */
package `fun`.harshit.keeltrends.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.ui.compose.Banners
import app.ui.compose.SnackbarKind
import app.ui.compose.theme
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.model.Slot
import `fun`.harshit.keeltrends.model.SlotType
import kotlinx.coroutines.CoroutineScope
import app.ui.compose.resolveSurfaceLevel as shadeLevel

// Content for one entry of the navigation stack; routes have the form "kind|arg|arg".
internal fun routeContent(
    stack: MutableState<List<String>>,
    videoPicker: ActivityResultLauncher<PickVisualMediaRequest>,
    tab: MutableIntState,
    selected: MutableState<String?>,
    createModels: HashMap<String, CreateModel>,
    scope: CoroutineScope,
    slotPicker: ActivityResultLauncher<PickVisualMediaRequest>,
    audioPicker: ActivityResultLauncher<Array<String>>,
    banners: Banners,
    items: State<List<WorkItem>>,
    online: State<Boolean>,
    slotFor: MutableState<Pair<String, String>?>,
): @Composable AnimatedContentScope.(String?) -> Unit = { route ->
    if (route != null) {
        // The theme is read inside the lambda, so each route draws with the current colours.
        val colors = theme()
        val dark = colors.dark
        // Background tone depends on the surface level and on the theme being dark.
        val background = when (shadeLevel(0, 0, 2)) {
            0 -> colors.background
            1 -> if (dark) colors.surface else colors.background
            else -> if (dark) colors.raised else colors.surface
        }
        // The background is applied before the insets padding, so it fills the area behind the
        // system bars while the content stays inside them.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(background)
                .windowInsetsPadding(WindowInsets.safeDrawing),
        ) {
            // Route arguments must not contain '|', or later fields shift. For example,
            // "create|abc|v1" splits into ["create", "abc", "v1"].
            val list = route.split('|')
            // split always returns at least one element, so this index is safe even for an empty
            // route. A head that matches no branch leaves the Box empty.
            val head = list[0]
            // "tpl" and "render" read one argument, "create" reads up to two, and "job" reads the
            // id to look up its item.
            when (head) {
                "tpl" -> {
                    // A missing argument falls back to an empty template key rather than failing.
                    val template = list.getOrNull(1) ?: ""
                    // switchTrending empties the stack, selects tab 0 and clears the selection.
                    TemplateRoute(
                        template = template,
                        back = { pop(stack) },
                        onCreate = { key -> push(stack, "create|$key") },
                        switchTrending = {
                            stack.value = ArrayList()
                            tab.intValue = 0
                            selected.value = null
                        },
                    )
                }

                "create" -> {
                    val template = list.getOrNull(1) ?: ""
                    // This is null for a two-part route such as "create|key" pushed from the
                    // template screen.
                    val vid = list.getOrNull(2)
                    // online is read from the State here, so the form recomposes when connectivity
                    // changes.
                    CreateRoute(
                        template = template,
                        vid = vid,
                        createModels = createModels,
                        scope = scope,
                        online = online.value,
                        back = { pop(stack) },
                        setSlot = { slot, sel ->
                            slotFor.value = slot to sel.id
                            val mediaType = if (sel.type == SlotType.Video) {
                                // A video slot asks for videos only; any other slot type asks for
                                // images only.
                                ActivityResultContracts.PickVisualMedia.VideoOnly
                            } else {
                                ActivityResultContracts.PickVisualMedia.ImageOnly
                            }
                            slotPicker.launch(PickVisualMediaRequest(mediaType))
                        },
                        pickAudio = { slot ->
                            slotFor.value = slot to ""
                            audioPicker.launch(arrayOf("audio/*"))
                        },
                        render = { renderVid ->
                            val top = stack.value.lastOrNull()
                            if (top != null && top.startsWith("create|")) {
                                // The stack is read when the callback runs, not when this route
                                // was composed. If the user has already left the create screen, a
                                // banner is shown instead of replacing whatever is now on top.
                                replaceTop(stack, "render|$renderVid")
                            } else {
                                // The render is already queued at this point, so only where to
                                // show it changes.
                                banners.show("Your video is being made. Find it under Renders.", SnackbarKind.Success)
                            }
                        },
                    )
                }

                "job" -> {
                    // The item is null when the id argument is missing or the item is no longer in
                    // the current list. Every action that uses an id checks for null first.
                    val item = items.value.firstOrNull { it.id == list.getOrNull(1) }
                    // regenerate clears the stack before pushing, so the template route becomes
                    // the only entry.
                    JobScreen(
                        item = item,
                        online = online.value,
                        actions = JobActions(
                            onBack = { pop(stack) },
                            onCancel = {
                                if (item != null) {
                                    // The cancel and retry calls take only the id; the screen
                                    // itself updates from the item list.
                                    TrendsEnv.cancel(item.id)
                                }
                            },
                            onRetry = {
                                if (item != null) {
                                    TrendsEnv.retry(item.id)
                                }
                            },
                            onPickVideo = { pickVideo(videoPicker) },
                            onOpenTemplate = { template ->
                                tab.intValue = 0
                                stack.value = ArrayList()
                                push(stack, "tpl|$template")
                            },
                            onCheckAgain = {
                                if (item != null) {
                                    // Asks TrendsEnv to resume polling this item.
                                    TrendsEnv.resumePolling(item.id)
                                }
                            },
                        ),
                    )
                }

                "render" -> {
                    // A missing id gives an empty vid, which matches no item, so RenderRoute
                    // receives a null item.
                    val renderVid = list.getOrNull(1) ?: ""
                    // onCreate replaces this entry rather than pushing, so going back from create
                    // skips the render screen.
                    RenderRoute(
                        vid = renderVid,
                        items = items.value,
                        back = { pop(stack) },
                        onCreate = { template, vid -> replaceTop(stack, "create|$template|$vid") },
                    )
                }
            }
        }
    }
}
