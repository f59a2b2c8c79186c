// Stand-in for Forge InterModEnqueueEvent: the phase in which mods send their IMC messages.
package net.minecraftforge.fml.event.lifecycle;

public class InterModEnqueueEvent extends ParallelDispatchEvent {
}
