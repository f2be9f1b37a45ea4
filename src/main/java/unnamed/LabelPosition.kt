package unnamed

/** Where a PresetLabel's title sits. */
enum class LabelPosition
