/*
 * Names the three theme choices that SettingsRepository stores and observes.
 */
package com.dorrevio.pressuretag.domain

enum class ThemeMode { System, Light, Dark }
