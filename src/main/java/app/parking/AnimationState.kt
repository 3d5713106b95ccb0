package app.parking

/** Whether a flippable bike bar shows its back side; kept in IntentExtras.animationStates. */
class AnimationState {
    var flipped = false
}
