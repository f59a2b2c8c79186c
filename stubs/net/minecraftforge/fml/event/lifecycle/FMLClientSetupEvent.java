// Stand-in for Forge FMLClientSetupEvent: client setup, fired only with a client.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
