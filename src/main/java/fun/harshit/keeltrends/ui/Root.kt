/*
 * Runs the whole app screen: TrendsRoot holds the shared UI state, collects the app-wide flows
 * from TrendsEnv and Outbox, and decides between the tab layout and the route on top of a string
 * stack. Navigation is a list of route strings changed only through push, pop and replaceTop. When
 * the list is empty the tabs show; otherwise AnimatedContent draws the last entry through
 * routeContent. Actions that send a link or a video go through requireNotice, which parks the
 * action in the file-level pendingNotice until RiskSheet is answered. A picked video goes through
 * startVideo, then the VideoIntake sheet, and ends as a "job|id" route; finished renders are
 * fetched to a local file by renderRouteEnsureFile.
 */
package `fun`.harshit.keeltrends.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.ui.compose.LocalBanners
import app.ui.compose.TabBar
import `fun`.harshit.keeltrends.data.IntakeException
import `fun`.harshit.keeltrends.data.MediaIntake
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.data.TrendsException
import `fun`.harshit.keeltrends.data.VideoOut
import `fun`.harshit.keeltrends.logic.ClipLogic
import `fun`.harshit.keeltrends.logic.CreateInputs
import `fun`.harshit.keeltrends.logic.InputsJson
import `fun`.harshit.keeltrends.logic.ReelLink
import `fun`.harshit.keeltrends.logic.ReelUrl
import `fun`.harshit.keeltrends.logic.TemplateList
import `fun`.harshit.keeltrends.logic.VideoLimits
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkKind
import `fun`.harshit.keeltrends.logic.WorkLogic
import `fun`.harshit.keeltrends.model.Slot
import `fun`.harshit.keeltrends.model.TemplateKind
import `fun`.harshit.keeltrends.model.TemplateSpec
import `fun`.harshit.keeltrends.model.TemplateSummary
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import suite.Outbox
import swr.SwrResult

/**
 * Initial value for every produceState here that collects an SwrResult, so a screen shows its
 * empty, unloaded state until the resource first emits.
 */
private val NOTHING_YET = SwrResult(null, false, 0L, false, null)

/** The action waiting behind the risk notice; run on Continue, dropped on Cancel. */
private var pendingNotice: (() -> Unit)? = null

/**
 * The app: three tabs (Templates, Renders, Settings) under a stack of routes ("tpl|id",
 * "create|template|vid", "job|id", "render|id") drawn by [routeContent], plus the pickers,
 * the risk notice, the analyze-this-video sheet and shares coming in through [Inbox].
 */
@Composable
fun TrendsRoot() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val banners = LocalBanners.current
    // The navigation stack: the last entry is the route on screen, and an empty list means the
    // tabs are shown.
    val stack = remember { mutableStateOf<List<String>>(emptyList()) }
    // Tab index: 0 Templates, 1 Renders, 2 Settings, matching the TabBar labels and the when
    // below.
    val tab = remember { mutableIntStateOf(0) }
    // Template id open in the side pane on wide screens; null shows the list alone.
    val selected = remember { mutableStateOf<String?>(null) }
    // A plain map, not Compose state, so writing to it never causes recomposition; remember keeps
    // it, and the models in it, for as long as TrendsRoot stays composed.
    val createModels = remember { HashMap<String, CreateModel>() }
    val paste = remember { mutableStateOf("") }
    val clipText = remember { mutableStateOf("") }
    val gate = remember { mutableStateOf(false) }
    // The analyze-this-video sheet is shown while this is non-null; videoUri records which pick
    // the sheet belongs to, so startVideo can drop a late result.
    val video = remember { mutableStateOf<VideoIntake?>(null) }
    val videoUri = remember { mutableStateOf<Uri?>(null) }
    // Template key and slot id that the next picker result is for; it is set just before a picker
    // is launched and read when the result comes back. The audio picker stores an empty slot id.
    val slotFor = remember { mutableStateOf<Pair<String, String>?>(null) }
    var kindFilter by remember { mutableStateOf<TemplateKind?>(null) }
    var favOnly by remember { mutableStateOf(false) }
    val settingsNote = remember { mutableStateOf<String?>(null) }
    // Raising this counter is a key of the status produceState below, so it asks the server status
    // again.
    val settingsTick = remember { mutableIntStateOf(0) }
    val forced = remember { mutableStateOf(false) }
    // Raising tick runs the refresh effect below; forced says whether that refresh is forced and
    // is reset after each run.
    val tick = remember { mutableIntStateOf(0) }
    val taps = remember { mutableIntStateOf(0) }

    val items = TrendsEnv.items.collectAsState()
    val online = Outbox.online.collectAsState()
    val demo = TrendsEnv.demo.collectAsState()
    val overrides by TrendsEnv.overrides.collectAsState()
    val repos by TrendsEnv.repos.collectAsState()

    // A null uri means the picker was closed without a choice, and nothing happens.
    val videoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) startVideo(scope, video, videoUri, ctx, paste, uri)
    }
    // The pair in slotFor is read when the result arrives. If no model is kept for the template or
    // the slot id no longer matches a slot in its spec, the pick is dropped.
    val slotPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        val (template, sid) = slotFor.value ?: return@rememberLauncherForActivityResult
        val model = createModels[template] ?: return@rememberLauncherForActivityResult
        val slot = model.spec.slots.firstOrNull { it.id == sid }
        if (uri != null && slot != null) scope.launch { pickSlot(model, slot, ctx, uri, sid) }
    }
    // Only the template key is used here; the slot id stored for audio is ignored.
    val audioPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val model = slotFor.value?.first?.let { createModels[it] }
        if (uri != null && model != null) scope.launch { pickAudio(model, ctx, uri) }
    }

    // The clipboard is read each time the app comes to the front.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { clipText.value = clipboardText(ctx) }

    val templates = repos?.templates
    // Restarts whenever the templates resource changes; with no repos the value stays NOTHING_YET.
    val swr by produceState(NOTHING_YET, templates) {
        templates?.results?.collect(SwrCollector<List<TemplateSummary>>(this))
    }
    // Clear cache and the demo switch ask for a forced refresh through tick.
    LaunchedEffect(tick.intValue) {
        // tick starts at 0, so the first run of this effect refreshes nothing; each later bump
        // refreshes once.
        if (tick.intValue > 0) templates?.refresh(forced.value)
        forced.value = false
    }

    // The SwrResult data is untyped, so it is cast back; data of any other shape gives an empty
    // list.
    @Suppress("UNCHECKED_CAST")
    val rows = TemplateList.apply((swr.data as? List<TemplateSummary>).orEmpty(), overrides)
    // The clipboard offer is worked out from the clipboard text, the hash of the last dismissed
    // clip and the link already in the paste field.
    val offer = ClipLogic.offer(clipText.value, TrendsEnv.dismissedClip, ReelUrl.extract(paste.value))
    // loaded counts as true with no repos, because then there is nothing to wait for.
    val state = HomeState(
        templates = TemplateList.ordered(TemplateList.filter(rows, kindFilter, favOnly)),
        loaded = swr.loaded || repos == null,
        fetchedAt = swr.fetchedAt,
        refreshing = swr.refreshing,
        notOnServer = (swr.error as? TrendsException)?.kind == TrendsException.Kind.NotOnServer,
        error = swr.error?.message,
        kinds = TemplateList.kindsPresent(rows),
        kindFilter = kindFilter,
        favOnly = favOnly,
        paste = paste.value,
        clipOffer = offer,
        inProgress = WorkLogic.inProgress(items.value),
        // The outbox backlog: new work and template edits add to it, and it is read again each
        // second until the outbox has sent it.
        queued = produceState(0, items.value, overrides) {
            // do-while reads the count at least once per restart; the loop stops at zero and
            // starts again only when items or overrides change.
            do { value = TrendsEnv.outbox.queuedCount(); delay(1_000) } while (value > 0)
        }.value,
        online = online.value,
        selectedId = selected.value,
        demo = demo.value,
    )
    // At 720 dp wide or more, opening a template fills a side pane instead of pushing a "tpl"
    // route.
    val wide = LocalConfiguration.current.screenWidthDp >= 720
    // onToggleFav looks the id up in the current rows, so an id that is not in the list changes
    // nothing. onOpenWork picks the route kind: Render items open "render|id", every other kind
    // opens "job|id".
    val actions = HomeActions(
        onPasteChange = { paste.value = it },
        onPasteFromClipboard = { paste.value = clipboardText(ctx) },
        onAnalyze = { analyzeLink(paste, clipText, stack, gate, it) },
        onPickVideo = { requireNotice(gate) { pickVideo(videoPicker) } },
        onUseClip = { offer?.let { analyzeLink(paste, clipText, stack, gate, it) } },
        onDismissClip = {
            offer?.let { TrendsEnv.setDismissedClip(ClipLogic.hash(it)) }
            clipText.value = ""
        },
        onKind = { kindFilter = it },
        onFavOnly = { favOnly = it },
        onOpenTemplate = { id -> if (wide) selected.value = id else push(stack, "tpl|$id") },
        onToggleFav = { id -> rows.firstOrNull { it.id == id }?.let { TrendsEnv.setFavourite(id, !it.favourite) } },
        onOpenWork = { push(stack, if (it.kind == WorkKind.Render) "render|${it.id}" else "job|${it.id}") },
        onRefresh = { scope.launch { templates?.refresh(true) } },
    )

    // The tab test is a key, so moving to Settings restarts this and fetches the status. On other
    // tabs, or with no server, it returns at once and keeps the last value. A null answer becomes
    // Failed, NotOnServer becomes NotYet and any other TrendsException becomes Failed with its
    // message.
    val statusUi = produceState<StatusUi>(StatusUi.Loading, repos, settingsTick.intValue, tab.intValue == 2) {
        val server = repos?.server
        if (tab.intValue != 2 || server == null) return@produceState
        value = StatusUi.Loading
        value = try {
            server.status()?.let { StatusUi.Ok(it, System.currentTimeMillis()) } ?: StatusUi.Failed("Unexpected answer from the server")
        } catch (e: TrendsException) {
            if (e.kind == TrendsException.Kind.NotOnServer) StatusUi.NotYet else StatusUi.Failed(e.message.orEmpty())
        }
    }

    Box(Modifier.fillMaxSize()) {
        // The tabs are composed only with an empty stack; any route covers the whole screen.
        if (stack.value.isEmpty()) {
            Column(Modifier.fillMaxSize()) {
                // Only the top inset is handed to the tab screens; the bottom is taken by the
                // TabBar's navigation-bar padding.
                val padding = PaddingValues(top = WindowInsets.safeDrawing.asPaddingValues().calculateTopPadding())
                Box(Modifier.weight(1f).fillMaxWidth()) {
                    when (tab.intValue) {
                        // The !! on selected.value below relies on this null check.
                        0 -> if (wide && selected.value != null) {
                            Row(Modifier.fillMaxSize()) {
                                HomeList(state, actions, padding, Modifier.weight(1f))
                                Box(Modifier.weight(1f).windowInsetsPadding(WindowInsets.safeDrawing)) {
                                    TemplateRoute(
                                        template = selected.value!!,
                                        back = { selected.value = null },
                                        onCreate = { push(stack, "create|$it") },
                                        switchTrending = { selected.value = null },
                                    )
                                }
                            }
                        } else {
                            HomeList(state, actions, padding)
                        }
                        // The renders content is built first and then called with the padding.
                        1 -> TrendsRootRendersContent(stack, banners, rows, items)(padding)
                        else -> TrendsRootSettingsContent(
                            scope, selected, statusUi, demo, settingsNote, settingsTick, forced, tick, taps,
                        )(padding)
                    }
                }
                TabBar(
                    labels = listOf("Templates", "Renders", "Settings"),
                    selected = tab.intValue,
                    onSelect = { tab.intValue = it },
                    modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars),
                )
            }
        }
        // Always composed; it animates between top routes, and a null top (empty stack) draws
        // nothing, so the tabs underneath show.
        AnimatedContent(
            targetState = stack.value.lastOrNull(),
            label = "route",
            content = routeContent(
                stack, videoPicker, tab, selected, createModels, scope, slotPicker, audioPicker,
                banners, items, online, slotFor,
            ),
        )
    }

    // Enabled only while a route is open, so back on the tabs is left to the system.
    BackHandler(enabled = stack.value.isNotEmpty()) { pop(stack) }

    if (gate.value) {
        // Continue records acceptance first, so later requireNotice calls run directly, then runs
        // the parked action once and clears it; Cancel clears it unrun.
        RiskSheet(
            onContinue = {
                TrendsEnv.setRiskAccepted(true)
                gate.value = false
                pendingNotice?.invoke()
                pendingNotice = null
            },
            onCancel = {
                gate.value = false
                pendingNotice = null
            },
        )
    }
    // The sheet stays open while video holds any state; Analyze acts only in the Ready state.
    video.value?.let { intake ->
        VideoIntakeSheet(
            state = intake,
            onAnalyze = {
                (intake as? VideoIntake.Ready)?.let {
                    // The returned id names the job route opened below; both intake fields are
                    // cleared first so the sheet closes.
                    val id = TrendsEnv.analyzeFile(it.file, it.bytes, it.sourceUrl)
                    video.value = null
                    videoUri.value = null
                    push(stack, "job|$id")
                }
            },
            onCancel = {
                video.value = null
                videoUri.value = null
            },
            onPickAnother = {
                video.value = null
                pickVideo(videoPicker)
            },
        )
    }

    val shared = Inbox.pending
    // Keyed on the pending share, so a new share starts this effect again.
    LaunchedEffect(shared) {
        TrendsRootShareEffect(shared, banners, paste, clipText, stack, gate, scope, video, videoUri, ctx)()
    }
}

/** One template, from the cache or the server, with the local favourite and title applied. */
@Composable
internal fun TemplateRoute(template: String, back: () -> Unit, onCreate: (String) -> Unit, switchTrending: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val repos by TrendsEnv.repos.collectAsState()
    val overrides by TrendsEnv.overrides.collectAsState()
    // A new resource is made only when repos or the template id changes.
    val resource = remember(repos, template) { repos?.template(template) }
    val swr by produceState(NOTHING_YET, resource) { resource?.results?.collect(SwrCollector<TemplateSpec>(this)) }
    // Local favourite and title overrides are laid over the server spec.
    val spec = (swr.data as? TemplateSpec)?.let { TemplateList.apply(it, overrides) }
    // The error shows only when there is no spec, so a cached spec stays on screen after a failed
    // refresh.
    TemplateDetail(
        spec = spec,
        error = if (spec == null) swr.error?.message else null,
        actions = TemplateActions(
            onBack = back,
            onUse = { onCreate(template) },
            onToggleFav = { spec?.let { TrendsEnv.setFavourite(it.id, !it.favourite) } },
            onRename = { TrendsEnv.rename(template, it) },
            onArchive = {
                TrendsEnv.archive(template)
                switchTrending()
            },
            onOpenSource = { openUrl(ctx, it) },
            onRetry = { scope.launch { resource?.refresh(true) } },
        ),
    )
}

/**
 * The create form for [template]; with [vid] (a render item) the form starts from that render's
 * inputs. Models are kept per template in [createModels] until their render is queued.
 */
@Composable
internal fun CreateRoute(
    template: String,
    vid: String?,
    createModels: HashMap<String, CreateModel>,
    scope: CoroutineScope,
    online: Boolean,
    back: () -> Unit,
    setSlot: (String, Slot) -> Unit,
    pickAudio: (String) -> Unit,
    render: (String) -> Unit,
) {
    val repos by TrendsEnv.repos.collectAsState()
    val resource = remember(repos, template) { repos?.template(template) }
    val swr by produceState(NOTHING_YET, resource) { resource?.results?.collect(SwrCollector<TemplateSpec>(this)) }
    // With vid, the stored inputs of that render item are decoded once; with no vid, or no stored
    // inputs, this stays null.
    val restored by produceState<CreateInputs?>(null, vid) {
        flowOf(vid?.let { TrendsEnv.item(it)?.inputs }?.let { InputsJson.decode(it) }).collect(CreateRouteStateCollector(this))
    }
    val spec = swr.data as? TemplateSpec
    // Without a spec there is no model yet; the detail screen shows the error or loading with a
    // retry.
    if (spec == null) {
        TemplateDetail(null, swr.error?.message, TemplateActions(onBack = back, onRetry = { scope.launch { resource?.refresh(true) } }))
        return
    }
    // Without vid the kept model for this template is reused, so picks survive leaving the form.
    // With vid a new model is always made and replaces the kept one.
    val model = remember(spec.id, vid) {
        createModels[template]?.takeIf { vid == null } ?: CreateModel(spec, TrendsEnv.defaultAudio).also { createModels[template] = it }
    }
    // Copies the restored inputs into the model after both exist; picks are keyed by slot id, so a
    // restored pick overwrites the same slot.
    LaunchedEffect(model, restored) {
        val inputs = restored ?: return@LaunchedEffect
        inputs.picks.forEach { model.picks[it.slotId] = it }
        model.texts.putAll(inputs.text)
        model.mode = inputs.mode
        model.audio = inputs.audio
        model.intensity = inputs.intensity
        model.speed = inputs.speed
        model.align = inputs.align
    }
    // One map per model, handed to every send of that model.
    val uploaded = remember(model) { HashMap<String, String>() }
    // Holds only the latest send; Cancel upload cancels that one.
    val sending = remember { mutableStateOf<Job?>(null) }
    CreateScreen(
        model,
        CreateActions(
            onBack = back,
            onPickSlot = { setSlot(template, it) },
            onRemoveSlot = { model.picks.remove(it) },
            onPickAudio = { pickAudio(template) },
            onClearAudio = { model.audio = null },
            onCreate = {
                sending.value = scope.launch { sendCreateRender(model, createModels, template, render, uploaded) }
            },
            onCancelUpload = { sending.value?.cancel() },
        ),
    )
}

/** One render: its progress, or the finished video with save, share and edit. */
@Composable
internal fun RenderRoute(vid: String, items: List<WorkItem>, back: () -> Unit, onCreate: (String, String) -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val repos by TrendsEnv.repos.collectAsState()
    // Null when the id is not in the current item list; every action below checks for null.
    val item = items.firstOrNull { it.id == vid }
    val busy = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    val saved = remember { mutableStateOf(false) }
    val server = repos?.server
    RenderScreen(
        work = item,
        result = ResultState(
            busyText = if (busy.value) message.value ?: "Getting the video" else null,
            instagram = VideoOut.instagramInstalled(ctx),
            demo = server?.isDemo == true,
            saved = saved.value,
            message = if (busy.value) null else message.value,
        ),
        actions = RenderActions(
            onBack = back,
            onEdit = { item?.templateId?.let { onCreate(it, item.id) } },
            onSave = { item?.let { scope.launch { renderRouteSave(it, busy, message, ctx, saved) } } },
            onShare = { item?.let { scope.launch { renderRouteShare(it, busy, message, ctx) } } },
            onOpenInstagram = { item?.let { scope.launch { renderRouteShareInstagram(it, busy, message, ctx) } } },
            onCancel = { item?.let { TrendsEnv.cancel(it.id) } },
        ),
        player = { modifier ->
            val source = item?.remoteId?.let { server?.videoSource(it) }
            if (source != null) RenderPlayer(source, VideoOut.cacheFile(item.remoteId), modifier)
            else VideoPlaceholder(modifier)
        },
    )
}

fun pop(stack: MutableState<List<String>>) {
    // dropLast on an empty list returns an empty list, so popping with no routes does nothing.
    stack.value = stack.value.dropLast(1)
}

fun push(stack: MutableState<List<String>>, route: String) {
    // A new list is assigned rather than changed in place, so the state sees the write and
    // recomposes.
    stack.value = stack.value + route
}

fun replaceTop(stack: MutableState<List<String>>, route: String) {
    // Swaps the top route: ["tpl|a", "create|a"] becomes ["tpl|a", "render|v"]. On an empty stack
    // it just adds the route.
    stack.value = stack.value.dropLast(1) + route
}

fun pickVideo(launcher: ActivityResultLauncher<PickVisualMediaRequest>) {
    // Only videos are offered.
    launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
}

/** Runs [block] now once the risk notice was accepted, else shows the notice first. */
fun requireNotice(gate: MutableState<Boolean>, block: () -> Unit) {
    if (TrendsEnv.riskAccepted) {
        block()
    } else {
        // Only one action waits at a time; a second call before the notice is answered replaces
        // the first.
        pendingNotice = block
        gate.value = true
    }
}

/** Behind the notice: queues the analysis, opens its job screen and clears the link fields. */
fun analyzeLink(
    paste: MutableState<String>,
    clipText: MutableState<String>,
    stack: MutableState<List<String>>,
    gate: MutableState<Boolean>,
    link: ReelLink,
) = requireNotice(gate) {
    // The fields are cleared only after the analysis is queued, and the job screen is pushed last.
    val id = TrendsEnv.analyzeLink(link)
    paste.value = ""
    clipText.value = ""
    push(stack, "job|$id")
}

/**
 * Copies the picked video in and checks it against the limits, showing the analyze-this-video
 * sheet from Preparing to Ready or Failed. A pasted reel link goes along as the video's source.
 */
fun startVideo(
    scope: CoroutineScope,
    video: MutableState<VideoIntake?>,
    videoUri: MutableState<Uri?>,
    ctx: Context,
    paste: MutableState<String>,
    uri: Uri,
) {
    // Stored before the coroutine starts, so the check at the end can tell whether this pick is
    // still the current one.
    videoUri.value = uri
    video.value = VideoIntake.Preparing
    scope.launch {
        val next = try {
            // Copies the video into the app's "in" directory and returns its file, size and
            // duration.
            val v = MediaIntake.importForAnalysis(ctx, uri, TrendsEnv.dir("in"))
            // A null message means the video is within the limits and the sheet turns Ready; any
            // message turns it Failed with that text.
            VideoLimits.message(VideoLimits.checkForAnalysis(v.bytes, v.durationMs))?.let { VideoIntake.Failed(it) }
                ?: VideoIntake.Ready(v.file, v.bytes, v.durationMs, ReelUrl.extract(paste.value)?.url)
        } catch (e: IntakeException) {
            // Only IntakeException becomes Failed; other exceptions are not caught here.
            VideoIntake.Failed(e.message)
        }
        // A sheet closed while the video was read stays closed.
        if (video.value == VideoIntake.Preparing && videoUri.value == uri) video.value = next
    }
}

/** The title of the render's template as the list shows it now, else the item's own title. */
fun templateTitleFor(item: WorkItem, templates: List<TemplateSummary>): String =
    templates.firstOrNull { it.id == item.templateId }?.title ?: item.title

/**
 * The finished render as a local file, downloaded first when it is not here yet; null (with the
 * reason in [message]) when it can't be had.
 */
internal suspend fun renderRouteEnsureFile(item: WorkItem, busy: MutableState<Boolean>, message: MutableState<String?>): File? {
    // An item with no remote id has no video to get, and returns null with no message.
    val remote = item.remoteId ?: return null
    val file = VideoOut.cacheFile(remote)
    // length() is 0 for a missing file, so only a non-empty cached file is taken as already here.
    if (file.length() > 0L) return file
    busy.value = true
    message.value = "Getting the video"
    return try {
        // Progress is shown as a percentage: a value of 0.42 reads "Getting the video: 42
        // percent".
        TrendsEnv.server.downloadVideo(remote, file) { message.value = "Getting the video: ${(it * 100).toInt()} percent" }
        message.value = null
        file
    } catch (e: TrendsException) {
        message.value = e.message
        null
    } finally {
        // busy is reset on every exit, including cancellation and errors that are not caught.
        busy.value = false
    }
}

/**
 * Reads only the first clip item as text; no clip, or an empty clip, gives an empty string.
 */
private fun clipboardText(ctx: Context): String =
    (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        ?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(ctx)?.toString().orEmpty()

private fun openUrl(ctx: Context, url: String) {
    // runCatching drops any failure to start the activity, such as having no app that can open the
    // link.
    runCatching { ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}
