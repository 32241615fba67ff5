// Stand-in for FML's mod loading: finds the @Mod class(es) on the classpath, fires the registration and setup events, loads the mod's data
// (tags, recipes) and can run data generation. main prints what was registered.
package net.neoforged.fml.loading;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.standin.JeiRegistrar;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.impl.WailaRegistrar;

public final class StandInLoader {
    private static final byte[] MOD_DESC = "Lnet/neoforged/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SUBSCRIBER_DESC = "Lnet/neoforged/fml/common/EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);
    private static final byte[][] PLUGIN_DESCS = {"Lmezz/jei/api/JeiPlugin;".getBytes(StandardCharsets.UTF_8),
            "Lsnownee/jade/api/WailaPlugin;".getBytes(StandardCharsets.UTF_8)};
    /** Registry paths in the order their RegisterEvent fires; the other registries follow in registry order. */
    private static final List<String> REGISTRY_ORDER = List.of("data_component_type", "sound_event", "armor_material", "block", "item",
            "block_entity_type", "menu", "recipe_type", "recipe_serializer", "worldgen/tree_decorator_type", "worldgen/feature",
            "entity_type", "creative_mode_tab");
    /** Client events fired when loading as a client (built by their public no-argument constructors). */
    private static final List<String> CLIENT_EVENTS = List.of(
            "net.neoforged.neoforge.client.event.EntityRenderersEvent$RegisterLayerDefinitions",
            "net.neoforged.neoforge.client.event.EntityRenderersEvent$RegisterRenderers",
            "net.neoforged.neoforge.client.event.RegisterMenuScreensEvent",
            "net.neoforged.neoforge.client.event.ModelEvent$RegisterAdditional",
            "net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent");

    private static StandInLoader current;

    /** True once the client events have been fired. */
    public boolean client;
    public final Dist dist;
    public final IEventBus modBus;
    public final IEventBus gameBus;
    public final Map<String, Object> mods = new LinkedHashMap<>();
    public final Map<String, ModContainer> containers = new LinkedHashMap<>();
    public final List<Class<?>> subscriberClasses = new ArrayList<>();
    private final List<Class<?>> clientOnlySubscribers = new ArrayList<>();
    /** Registry key to the ids registered during its RegisterEvent. */
    public final Map<ResourceKey<?>, List<ResourceLocation>> registered = new LinkedHashMap<>();
    public RegisterCapabilitiesEvent capabilitiesEvent;
    public RegisterPayloadHandlersEvent payloadEvent;
    public FMLCommonSetupEvent commonSetupEvent;
    /** The client events that were fired (empty unless client). */
    public final List<Event> clientEvents = new ArrayList<>();
    public final RecipeManager recipeManager;
    /** Recipe files that could not be loaded, by id, with the reason. */
    public final Map<ResourceLocation, String> recipeErrors = new LinkedHashMap<>();
    /** Tag files loaded, per registry path ("block", "item"). */
    public final Map<String, Integer> tagsLoaded = new TreeMap<>();
    /** Tag entries that name nothing, as "tag: entry". */
    public final List<String> tagErrors = new ArrayList<>();
    private final List<Path> modRoots = new ArrayList<>();
    private final List<String> pluginNames = new ArrayList<>();
    /** What the JEI and Jade plug-ins registered (filled when loading as a client, once the recipes are loaded). */
    public final JeiRegistrar jei = new JeiRegistrar();
    public final WailaRegistrar jade = new WailaRegistrar();

    private StandInLoader(boolean client) {
        this.client = client;
        this.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        this.modBus = BusBuilder.builder().build();
        this.gameBus = NeoForge.EVENT_BUS;
        this.recipeManager = new RecipeManager(registryAccess());
    }

    /** A registry access backed by BuiltInRegistries (datapack registries answer with key-only references). */
    public static RegistryAccess.Frozen registryAccess() { return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY); }

    /** Loads the mod(s) once per JVM (its registers are static); a later call returns the same loader, firing the client events if now asked for. */
    public static synchronized StandInLoader load(boolean client) {
        if (current == null) {
            StandInLoader loader = new StandInLoader(client);
            loader.run();
            current = loader;
        } else if (client && !current.client) {
            // FML fixes the side for the whole process, but here a finished server load can be
            // switched to client, which adds the client subscribers, events and plug-ins on top of
            // it and never switches back.
            current.client = true;
            current.fireClientEvents();
            current.loadPlugins();
        }
        return current;
    }

    /** Vanilla content classes that register their constants on class init (the game's bootstrap); missing ones are skipped. */
    private static final List<String> VANILLA_BOOTSTRAP = List.of("net.minecraft.core.registries.BuiltInRegistries",
            "net.minecraft.core.component.DataComponents", "net.minecraft.sounds.SoundEvents", "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items", "net.minecraft.world.level.block.entity.BlockEntityType", "net.minecraft.world.inventory.MenuType",
            "net.minecraft.world.item.crafting.RecipeType", "net.minecraft.world.item.crafting.RecipeSerializer",
            "net.minecraft.world.entity.EntityType", "net.minecraft.world.level.levelgen.feature.Feature",
            "net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType");

    private static void bootstrapVanilla() {
        for (String name : VANILLA_BOOTSTRAP) {
            try {
                Class.forName(name, true, StandInLoader.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
            }
        }
    }

    private void run() {
        bootstrapVanilla();
        List<Path> entries = classpathEntries();
        List<String> modClasses = new ArrayList<>();
        List<String> subscriberNames = new ArrayList<>();
        for (Path entry : entries) {
            int before = modClasses.size() + subscriberNames.size();
            scanClasses(entry, modClasses, subscriberNames, pluginNames);
            if (modClasses.size() + subscriberNames.size() > before) modRoots.add(entry);
        }
        if (modClasses.isEmpty()) throw new IllegalStateException("No @Mod class found on the classpath");
        for (String name : modClasses) constructMod(loadClass(name));
        for (String name : subscriberNames) registerSubscriber(loadClass(name), dist);

        for (Registry<?> registry : registriesInOrder()) fireRegister(registry);

        BlockCapability.clearAllProviders();
        // Only the chest gets a built-in item handler below, wrapping that single chest's
        // inventory, while NeoForge also registers handlers for other vanilla containers and gives
        // a chest the joined double-chest inventory.
        RegisterCapabilitiesEvent caps = new RegisterCapabilitiesEvent();
        // NeoForge's own provider for vanilla containers, registered before the mods'.
        caps.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityType.CHEST, (chest, side) -> new InvWrapper(chest));
        capabilitiesEvent = modBus.post(caps);
        PayloadRegistrar.clear();
        payloadEvent = modBus.post(new RegisterPayloadHandlersEvent());
        // FML dispatches common setup to mods in parallel and runs the queued work afterwards on
        // the main thread, but here the listeners and then the queued work all run in turn on the
        // calling thread.
        commonSetupEvent = modBus.post(new FMLCommonSetupEvent());
        commonSetupEvent.runEnqueuedWork();
        if (client) fireClientEvents();
        loadTags();
        loadRecipes();
        if (client) loadPlugins();
        // No server is passed or running here, while NeoForge fires this event with the server
        // that is starting.
        gameBus.post(new ServerStartingEvent());
    }

    /** JEI and Jade load their plug-ins on the client once it has the recipes, read from the client level. */
    private void loadPlugins() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) mc.level = new ClientLevel();
        mc.level.setRecipeManager(recipeManager);
        for (String name : pluginNames) {
            Class<?> cls = loadClass(name);
            try {
                if (cls.isAnnotationPresent(JeiPlugin.class) && IModPlugin.class.isAssignableFrom(cls))
                    jei.load((IModPlugin) cls.getConstructor().newInstance());
                if (cls.isAnnotationPresent(WailaPlugin.class) && IWailaPlugin.class.isAssignableFrom(cls))
                    jade.load((IWailaPlugin) cls.getConstructor().newInstance(), true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load plug-in " + name, e);
            }
        }
    }

    private void fireClientEvents() {
        for (Class<?> cls : clientOnlySubscribers) registerSubscriber(cls, Dist.CLIENT);
        FMLClientSetupEvent setup = modBus.post(new FMLClientSetupEvent());
        setup.runEnqueuedWork();
        clientEvents.add(setup);
        for (String name : CLIENT_EVENTS) {
            Event event = newClientEvent(name);
            if (event != null) clientEvents.add(modBus.post(event));
            // The game builds the block entity renderers from their providers on its first resource reload.
            if (event instanceof EntityRenderersEvent.RegisterRenderers r) Minecraft.getInstance().getBlockEntityRenderDispatcher().setRenderers(r.getRenderers());
        }
    }

    // ---- classpath scanning ----

    private static List<Path> classpathEntries() {
        Path self = null;
        try {
            self = Paths.get(StandInLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toAbsolutePath().normalize();
        } catch (URISyntaxException | NullPointerException | SecurityException ignored) {
        }
        Set<Path> result = new LinkedHashSet<>();
        for (String part : System.getProperty("java.class.path", "").split(java.io.File.pathSeparator)) {
            if (!part.isEmpty()) addEntry(Paths.get(part).toAbsolutePath().normalize(), self, result);
        }
        return new ArrayList<>(result);
    }

    /** Adds a classpath entry and, for jars whose manifest has a Class-Path (e.g. a test runner's booter jar), the entries it names. */
    private static void addEntry(Path p, Path self, Set<Path> result) {
        if (p.equals(self) || !Files.exists(p) || !result.add(p) || Files.isDirectory(p)) return;
        try (java.util.jar.JarFile jar = new java.util.jar.JarFile(p.toFile())) {
            java.util.jar.Manifest mf = jar.getManifest();
            String cp = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
            if (cp == null) return;
            for (String ref : cp.trim().split("\\s+")) {
                if (ref.isEmpty()) continue;
                try {
                    java.net.URI uri = p.toUri().resolve(ref);
                    addEntry(Paths.get(uri).toAbsolutePath().normalize(), self, result);
                } catch (RuntimeException ignored) {
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static void scanClasses(Path entry, List<String> mods, List<String> subscribers, List<String> plugins) {
        try {
            if (Files.isDirectory(entry)) {
                try (Stream<Path> files = Files.walk(entry)) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        String name = entry.relativize(file).toString().replace(java.io.File.separatorChar, '/');
                        classify(name, Files.readAllBytes(file), mods, subscribers, plugins);
                    }
                }
            } else if (entry.toString().endsWith(".jar")) {
                try (ZipFile zip = new ZipFile(entry.toFile())) {
                    for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                        if (!e.getName().endsWith(".class") || e.getName().startsWith("META-INF/") || e.getName().endsWith("module-info.class")) continue;
                        try (InputStream in = zip.getInputStream(e)) {
                            classify(e.getName(), in.readAllBytes(), mods, subscribers, plugins);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot scan " + entry, e);
        }
    }

    /**
     * Classes are picked by searching their raw bytes for the annotation descriptors on any
     * classpath entry, while FML reads annotations parsed with ASM from the mod files it locates.
     * Any class whose bytes contain a descriptor counts, so a hit is only a candidate, and
     * constructMod, registerSubscriber and loadPlugins check the real annotation by reflection.
     */
    private static void classify(String path, byte[] bytes, List<String> mods, List<String> subscribers, List<String> plugins) {
        String name = path.substring(0, path.length() - ".class".length()).replace('/', '.');
        if (contains(bytes, MOD_DESC)) mods.add(name);
        if (contains(bytes, SUBSCRIBER_DESC)) subscribers.add(name);
        for (byte[] desc : PLUGIN_DESCS) if (contains(bytes, desc) && !plugins.contains(name)) plugins.add(name);
    }

    private static boolean contains(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0, n = data.length - pattern.length; i <= n; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return true;
        }
        return false;
    }

    private static Class<?> loadClass(String name) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            return Class.forName(name, false, cl != null ? cl : StandInLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Cannot load " + name, e);
        }
    }

    // ---- mod construction and subscribers ----

    private void constructMod(Class<?> cls) {
        Mod mod = cls.getAnnotation(Mod.class);
        if (mod == null) return;
        String modId = mod.value();
        ModContainer container = new StandInModContainer(modId, modBus);
        containers.put(modId, container);
        Object instance = null;
        try {
            for (Constructor<?> c : cls.getDeclaredConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                Object[] args = new Object[types.length];
                boolean ok = true;
                for (int i = 0; i < types.length && ok; i++) {
                    if (types[i] == IEventBus.class) args[i] = modBus;
                    else if (types[i] == ModContainer.class) args[i] = container;
                    else if (types[i] == Dist.class) args[i] = dist;
                    else ok = false;
                }
                if (!ok) continue;
                c.setAccessible(true);
                instance = c.newInstance(args);
                break;
            }
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod " + modId + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod " + modId + " failed to construct", e);
        }
        if (instance == null) throw new IllegalStateException("Mod " + modId + " has no usable constructor");
        mods.put(modId, instance);
    }

    private void registerSubscriber(Class<?> cls, Dist side) {
        EventBusSubscriber ann = cls.getAnnotation(EventBusSubscriber.class);
        if (ann == null) return;
        if (!ann.modid().isEmpty() && !mods.containsKey(ann.modid())) return;
        if (!Arrays.asList(ann.value()).contains(side)) {
            // On a server load, classes meant only for the client are kept so that a later
            // load(true) can register them, while FML never registers them in a server process.
            if (side == Dist.DEDICATED_SERVER) clientOnlySubscribers.add(cls);
            return;
        }
        subscriberClasses.add(cls);
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || !Modifier.isStatic(m.getModifiers())) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
            addStaticListener(m, sub);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void addStaticListener(Method m, SubscribeEvent sub) {
        Class eventType = m.getParameterTypes()[0];
        IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : gameBus;
        m.setAccessible(true);
        Consumer<Event> listener = event -> {
            try {
                m.invoke(null, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException re) throw re;
                if (cause instanceof Error err) throw err;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
        bus.addListener(sub.priority(), sub.receiveCanceled(), eventType, (Consumer) listener);
    }

    // ---- registration ----

    private static List<Registry<?>> registriesInOrder() {
        List<Registry<?>> all = new ArrayList<>();
        for (Registry<?> r : BuiltInRegistries.REGISTRY) all.add(r);
        List<Registry<?>> ordered = new ArrayList<>();
        for (String path : REGISTRY_ORDER)
            for (Registry<?> r : all) if (r.key().location().equals(ResourceLocation.withDefaultNamespace(path))) ordered.add(r);
        for (Registry<?> r : all) if (!ordered.contains(r)) ordered.add(r);
        return ordered;
    }

    private void fireRegister(Registry<?> registry) {
        Set<ResourceLocation> before = new HashSet<>(registry.keySet());
        modBus.post(new RegisterEvent(registry.key(), registry));
        List<ResourceLocation> added = new ArrayList<>();
        for (ResourceLocation id : registry.keySet()) if (!before.contains(id)) added.add(id);
        registered.put(registry.key(), added);
    }

    /** Ids registered into the registry with this path ("block", "item", ...) under the given namespace. */
    public List<ResourceLocation> registeredIn(String registryPath, String namespace) {
        for (Map.Entry<ResourceKey<?>, List<ResourceLocation>> e : registered.entrySet())
            if (e.getKey().location().equals(ResourceLocation.withDefaultNamespace(registryPath)))
                return e.getValue().stream().filter(id -> id.getNamespace().equals(namespace)).toList();
        return List.of();
    }

    private static Event newClientEvent(String className) {
        try {
            Class<?> cls = Class.forName(className);
            return (Event) cls.getConstructor().newInstance();
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Cannot create " + className, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    // ---- data (tags, recipes) from the mod's classpath entries ----

    /** Every "data/..." resource in the mod's classpath entries, by its path. */
    private Map<String, JsonElement> dataFiles(String prefixAfterNamespace) {
        Map<String, JsonElement> result = new TreeMap<>();
        List<Path> roots = new ArrayList<>(classpathEntries());
        for (Path root : roots) {
            try {
                if (Files.isDirectory(root)) {
                    Path data = root.resolve("data");
                    if (!Files.isDirectory(data)) continue;
                    try (Stream<Path> files = Files.walk(data)) {
                        for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".json"))::iterator) {
                            String rel = root.relativize(f).toString().replace(java.io.File.separatorChar, '/');
                            // Each resource path is read only from the first classpath entry that
                            // has it, while the game merges same-named tag files from every pack,
                            // with replace dropping entries from packs loaded earlier.
                            if (matches(rel, prefixAfterNamespace)) result.putIfAbsent(rel, parse(Files.readString(f), rel));
                        }
                    }
                } else if (root.toString().endsWith(".jar")) {
                    try (ZipFile zip = new ZipFile(root.toFile())) {
                        for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                            if (!e.getName().endsWith(".json") || !matches(e.getName(), prefixAfterNamespace)) continue;
                            try (InputStream in = zip.getInputStream(e)) {
                                result.putIfAbsent(e.getName(), parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), e.getName()));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return result;
    }

    private static boolean matches(String path, String prefixAfterNamespace) {
        if (!path.startsWith("data/")) return false;
        int slash = path.indexOf('/', 5);
        return slash > 0 && path.startsWith(prefixAfterNamespace, slash + 1);
    }

    private static JsonElement parse(String text, String where) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Bad JSON in " + where, e);
        }
    }

    /** "data/ns/<kind>/a/b.json" to ns:a/b. */
    private static ResourceLocation idOf(String path, String kind) {
        String rest = path.substring(5);
        int slash = rest.indexOf('/');
        String ns = rest.substring(0, slash);
        String p = rest.substring(slash + 1 + kind.length() + 1, rest.length() - ".json".length());
        return ResourceLocation.fromNamespaceAndPath(ns, p);
    }

    private void loadTags() {
        Map<String, JsonElement> files = dataFiles("tags/");
        // registry path -> tag id -> raw entries
        Map<String, Map<ResourceLocation, List<JsonElement>>> raw = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> f : files.entrySet()) {
            String afterNs = f.getKey().substring(f.getKey().indexOf('/', 5) + 1 + "tags/".length());
            // Only these five registries get tags here, while the game loads tag folders for every
            // registry, so tag files for any other registry are not read.
            for (String registryPath : List.of("block", "item", "fluid", "entity_type", "worldgen/biome")) {
                if (!afterNs.startsWith(registryPath + "/")) continue;
                ResourceLocation tagId = idOf(f.getKey(), "tags/" + registryPath);
                JsonObject json = f.getValue().getAsJsonObject();
                List<JsonElement> list = raw.computeIfAbsent(registryPath, k -> new LinkedHashMap<>()).computeIfAbsent(tagId, k -> new ArrayList<>());
                if (json.has("replace") && json.get("replace").getAsBoolean()) list.clear();
                JsonArray values = json.has("values") ? json.getAsJsonArray("values") : new JsonArray();
                values.forEach(list::add);
                break;
            }
        }
        raw.forEach((registryPath, tags) -> {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(ResourceLocation.withDefaultNamespace(registryPath));
            if (registry == null) return;
            bindAll(registry, registryPath, tags);
            tagsLoaded.put(registryPath, tags.size());
        });
    }

    private <T> void bindAll(Registry<T> registry, String registryPath, Map<ResourceLocation, List<JsonElement>> tags) {
        Map<ResourceLocation, Set<T>> resolved = new LinkedHashMap<>();
        for (ResourceLocation id : tags.keySet()) resolve(registry, registryPath, id, tags, resolved, new LinkedHashSet<>());
        resolved.forEach((id, values) -> registry.bindTag(TagKey.create(registry.key(), id), values));
    }

    private <T> Set<T> resolve(Registry<T> registry, String registryPath, ResourceLocation id, Map<ResourceLocation, List<JsonElement>> tags,
                               Map<ResourceLocation, Set<T>> resolved, Set<ResourceLocation> visiting) {
        Set<T> done = resolved.get(id);
        if (done != null) return done;
        Set<T> values = new LinkedHashSet<>();
        if (!visiting.add(id)) {
            tagErrors.add(registryPath + " #" + id + ": cyclic reference");
            return values;
        }
        for (JsonElement e : tags.getOrDefault(id, List.of())) {
            boolean required = true;
            String ref;
            if (e.isJsonObject()) {
                ref = e.getAsJsonObject().get("id").getAsString();
                if (e.getAsJsonObject().has("required")) required = e.getAsJsonObject().get("required").getAsBoolean();
            } else ref = e.getAsString();
            if (ref.startsWith("#")) {
                ResourceLocation sub = ResourceLocation.parse(ref.substring(1));
                if (tags.containsKey(sub)) values.addAll(resolve(registry, registryPath, sub, tags, resolved, visiting));
                else {
                    Collection<T> existing = registry.getTagValues(TagKey.create(registry.key(), sub));
                    // A missing required reference is only recorded, and the rest of the tag is
                    // still bound, while the game refuses to load a tag that has missing
                    // references.
                    if (existing.isEmpty() && required) tagErrors.add(registryPath + " #" + id + ": unknown tag " + ref);
                    values.addAll(existing);
                }
            } else {
                ResourceLocation el = ResourceLocation.parse(ref);
                if (registry.containsKey(el)) values.add(registry.get(el));
                else if (required) tagErrors.add(registryPath + " #" + id + ": unknown entry " + ref);
            }
        }
        visiting.remove(id);
        resolved.put(id, values);
        return values;
    }

    private void loadRecipes() {
        List<RecipeHolder<?>> holders = new ArrayList<>();
        for (Map.Entry<String, JsonElement> f : dataFiles("recipe/").entrySet()) {
            ResourceLocation id = idOf(f.getKey(), "recipe");
            JsonObject json = f.getValue().getAsJsonObject();
            if (!json.has("type")) {
                recipeErrors.put(id, "no type");
                continue;
            }
            ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(type);
            // The crafting table is not part of the stand-in, so its recipes are left to the game.
            if (type.getPath().startsWith("crafting_")) continue;
            if (serializer == null) {
                recipeErrors.put(id, "no serializer for type " + type);
                continue;
            }
            // Entries under neoforge:conditions are not evaluated here, so a recipe that NeoForge
            // would drop for a false condition is still decoded and loaded.
            DataResult<? extends Recipe<?>> result = serializer.codec().codec().parse(JsonOps.INSTANCE, json);
            if (result.result().isEmpty()) {
                recipeErrors.put(id, "cannot decode: " + result.error().map(Object::toString).orElse("?"));
                continue;
            }
            holders.add(new RecipeHolder<>(id, result.result().get()));
        }
        recipeManager.replaceRecipes(holders);
    }

    // ---- data generation ----

    /** Fires GatherDataEvent (client and server data) on the mod bus and runs the generator into {@code out}. */
    public DataGenerator runData(Path out) throws IOException {
        DataGenerator generator = new DataGenerator(out);
        CompletableFuture<HolderLookup.Provider> lookup = CompletableFuture.completedFuture(registryAccess());
        ExistingFileHelper helper = new ExistingFileHelper();
        // Every include flag is passed as true, so providers gated on client, server, dev or
        // report data all run, while NeoForge sets each flag from the data run's arguments.
        for (ModContainer container : containers.values())
            modBus.post(new GatherDataEvent(container, generator, lookup, helper, true, true, true, true));
        generator.run();
        return generator;
    }

    // ---- report ----

    public static void main(String[] args) throws IOException {
        boolean client = false;
        Path data = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--client")) client = true;
            else if (args[i].equals("--data") && i + 1 < args.length) data = Paths.get(args[++i]);
            else throw new IllegalArgumentException("Unknown argument " + args[i] + " (use --client and/or --data <dir>)");
        }
        StandInLoader loader = load(client);
        loader.printReport(System.out);
        if (data != null) {
            DataGenerator gen = loader.runData(data);
            long files;
            try (Stream<Path> s = Files.walk(data)) {
                files = s.filter(Files::isRegularFile).count();
            }
            System.out.println("Data generation: " + gen.getProviders().size() + " providers, " + files + " files under " + data.toAbsolutePath());
        }
    }

    public void printReport(java.io.PrintStream out) {
        for (Map.Entry<String, Object> mod : mods.entrySet()) {
            String ns = mod.getKey();
            out.println("Mod " + ns + " (" + mod.getValue().getClass().getName() + "), " + (client ? "client" : "server")
                    + ", " + subscriberClasses.size() + " event subscriber classes");
            out.println("Registered in namespace " + ns + ":");
            String[][] names = {{"block", "blocks"}, {"item", "items"}, {"block_entity_type", "block entity types"}, {"menu", "menus"},
                    {"recipe_type", "recipe types"}, {"recipe_serializer", "recipe serializers"}, {"data_component_type", "data components"},
                    {"creative_mode_tab", "creative tabs"}, {"worldgen/tree_decorator_type", "tree decorator types"}};
            Set<String> shown = new HashSet<>();
            for (String[] n : names) {
                shown.add(n[0]);
                out.println("  " + n[1] + ": " + registeredIn(n[0], ns).size());
            }
            for (ResourceLocation tabId : registeredIn("creative_mode_tab", ns)) {
                CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(tabId);
                try {
                    List<ItemStack> items = tab.buildContents();
                    out.println("    tab " + tabId + ": " + items.size() + " items");
                } catch (RuntimeException e) {
                    out.println("    tab " + tabId + ": ERROR " + e.getMessage());
                }
            }
            registered.forEach((key, ids) -> {
                String path = key.location().getPath();
                long count = ids.stream().filter(id -> id.getNamespace().equals(ns)).count();
                if (!shown.contains(path) && count > 0) out.println("  " + path + ": " + count);
            });
        }
        Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads = PayloadRegistrar.getRegistered();
        out.println("Payloads registered: " + payloads.size());
        payloads.forEach((id, reg) -> out.println("  " + id + " (" + reg.flow() + ")"));
        List<RegisterCapabilitiesEvent.Registration> caps = capabilitiesEvent.getRegistrations();
        out.println("Capabilities registered: " + caps.size());
        for (RegisterCapabilitiesEvent.Registration r : caps)
            out.println("  " + r.capability().name() + " on " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(r.type()));
        out.println("Tags loaded: " + (tagsLoaded.isEmpty() ? "none" : tagsLoaded) + (tagErrors.isEmpty() ? "" : ", " + tagErrors.size() + " bad references"));
        tagErrors.forEach(e -> out.println("  " + e));
        Map<String, Integer> perType = new TreeMap<>();
        for (RecipeHolder<?> h : recipeManager.getRecipes()) {
            ResourceLocation type = BuiltInRegistries.RECIPE_TYPE.getKey(h.value().getType());
            perType.merge(String.valueOf(type), 1, Integer::sum);
        }
        out.println("Recipes loaded: " + recipeManager.getRecipes().size() + " " + perType);
        if (!recipeErrors.isEmpty()) {
            out.println("Recipes not loaded: " + recipeErrors.size());
            recipeErrors.forEach((id, why) -> out.println("  " + id + ": " + why));
        }
        if (client) {
            out.println("Client events:");
            for (Event e : clientEvents) out.println("  " + describe(e));
            out.println("JEI: " + jei.categories.size() + " categories");
            for (var c : jei.categories)
                out.println("  " + c.getRecipeType().getUid() + ": " + jei.getRecipes(c.getRecipeType()).size() + " recipes, catalysts "
                        + jei.catalysts.getOrDefault(c.getRecipeType(), List.of()).stream().map(st -> label(st.getItem())).toList());
            jei.catalysts.forEach((type, stacks) -> {
                if (jei.getCategory(type) == null) out.println("  " + type.getUid() + " (JEI's own): catalysts " + stacks.stream().map(st -> label(st.getItem())).toList());
            });
            out.println("Jade: " + jade.dataProviders.size() + " server data providers, " + jade.components.size() + " component providers "
                    + jade.components.stream().map(c -> c.provider().getUid().toString()).toList());
        }
    }

    /** The event's simple name and, for each public no-argument getter returning a collection or map, its size and contents. */
    private static String describe(Event event) {
        StringBuilder sb = new StringBuilder(event.getClass().getName().substring(event.getClass().getName().lastIndexOf('.') + 1));
        for (Method m : event.getClass().getMethods()) {
            if (m.getParameterCount() != 0 || !m.getName().startsWith("get") || m.getDeclaringClass() == Object.class) continue;
            Class<?> r = m.getReturnType();
            if (!Collection.class.isAssignableFrom(r) && !Map.class.isAssignableFrom(r)) continue;
            try {
                Object v = m.invoke(event);
                int size = v instanceof Collection<?> c ? c.size() : ((Map<?, ?>) v).size();
                sb.append(" ").append(m.getName()).append("=").append(size);
                Collection<?> items = v instanceof Collection<?> c ? c : ((Map<?, ?>) v).keySet();
                List<String> shown = new ArrayList<>();
                for (Object o : items) shown.add(label(o));
                if (!shown.isEmpty()) sb.append(" ").append(shown);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return sb.toString();
    }

    private static String label(Object o) {
        for (Registry<?> r : BuiltInRegistries.REGISTRY) {
            @SuppressWarnings("unchecked")
            Registry<Object> reg = (Registry<Object>) r;
            try {
                ResourceLocation id = reg.getKey(o);
                if (id != null && reg.get(id) == o) return id.toString();
            } catch (ClassCastException ignored) {
            }
        }
        return String.valueOf(o);
    }

    private static final class StandInModContainer extends ModContainer {
        private final IEventBus bus;

        StandInModContainer(String modId, IEventBus bus) {
            super(modId);
            this.bus = bus;
        }
    }
}
