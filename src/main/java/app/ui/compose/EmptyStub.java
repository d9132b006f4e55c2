package app.ui.compose;

/**
 * Has no members beyond the implicit no-argument constructor.
 */
public final class EmptyStub {}
