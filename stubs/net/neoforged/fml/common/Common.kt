// Stand-in for NeoForge's FML: the annotations that mark a mod and its event subscribers.
package net.neoforged.fml.common

annotation class Mod(val value: String)

annotation class EventBusSubscriber
