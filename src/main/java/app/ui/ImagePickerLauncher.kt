package app.ui

/** The image picker sheet (gallery and camera launcher) as the compose screens know it. */
interface ImagePickerLauncher
