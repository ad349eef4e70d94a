/*
 * Holds a fixed table of base values keyed by name, plus a list of the same names, both filled by
 * loadPokemon. Calculator keeps one static instance and calls loadPokemon in every onCreate.
 * PotCalculator.calculate looks names up in stats on that instance and returns null for any name
 * the map lacks. Both collections are public and mutable, so any code holding the registry can
 * change what later lookups return.
 */
package com.dratemex.questiv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PokemonRegistry {
    /**
     * Written only by loadPokemon, from the key set of stats, so it holds each map key once as
     * long as nothing else writes to either collection between loads.
     */
    public ArrayList<String> names = new ArrayList<>();
    /**
     * Lookups compare Strings exactly and case-sensitively, so a key must match character for
     * character, including the symbols, spaces and punctuation in some names below.
     */
    public Map<String, BaseStats> stats = new HashMap<>();

    /**
     * Each put uses the same text as the key and as the name argument; keep them equal, because
     * lookups go through the key while the name argument goes into the BaseStats. A repeated key
     * would replace the earlier entry instead of adding one, and names would list it once.
     */
    private void populate() {
        // The first argument rises by one per entry in insertion order, from 1 here to 151 at Mew;
        // HashMap does not keep insertion order, so nothing read back from stats or names follows
        // it.
        stats.put("Bulbasaur", new BaseStats(1, "Bulbasaur", 125, 75));
        stats.put("Ivysaur", new BaseStats(2, "Ivysaur", 400, 100));
        stats.put("Venusaur", new BaseStats(3, "Venusaur", 550, 150));

        stats.put("Charmander", new BaseStats(4, "Charmander", 75, 125));
        stats.put("Charmeleon", new BaseStats(5, "Charmeleon", 100, 400));
        stats.put("Charizard", new BaseStats(6, "Charizard", 200, 600));

        // Both base values are equal here, so the trace through PotCalculator does not depend on
        // their order: at level 5 with HP 108, diff = 108 - 105 = 3, which gives Stone Pot with
        // threshold 0 and a health IV of 3.
        stats.put("Squirtle", new BaseStats(7, "Squirtle", 100, 100));
        // At level 20 with HP 340, diff = 340 - 270 = 70 falls in the 50-100 band, so Bronze Pot
        // applies and the health IV is 340 - 250 - 20 - 50 = 20.
        stats.put("Wartortle", new BaseStats(8, "Wartortle", 250, 250));
        stats.put("Blastoise", new BaseStats(9, "Blastoise", 400, 400));

        stats.put("Caterpie", new BaseStats(10, "Caterpie", 110, 90));
        stats.put("Metapod", new BaseStats(11, "Metapod", 275, 25));
        stats.put("Butterfree", new BaseStats(12, "Butterfree", 150, 250));

        stats.put("Weedle", new BaseStats(13, "Weedle", 100, 100));
        stats.put("Kakuna", new BaseStats(14, "Kakuna", 250, 50));
        stats.put("Beedrill", new BaseStats(15, "Beedrill", 150, 250));

        // At level 10 with HP 270, diff = 270 - 110 = 160 falls in the 150-250 band, so Silver Pot
        // applies and the health IV is 270 - 100 - 10 - 150 = 10.
        stats.put("Pidgey", new BaseStats(16, "Pidgey", 100, 100));
        stats.put("Pidgeotto", new BaseStats(17, "Pidgeotto", 250, 250));
        stats.put("Pidgeot", new BaseStats(18, "Pidgeot", 400, 400));

        stats.put("Rattata", new BaseStats(19, "Rattata", 75, 125));
        stats.put("Raticate", new BaseStats(20, "Raticate", 150, 450));

        stats.put("Spearow", new BaseStats(21, "Spearow", 75, 125));
        stats.put("Fearow", new BaseStats(22, "Fearow", 100, 500));

        stats.put("Ekans", new BaseStats(23, "Ekans", 80, 120));
        stats.put("Arbok", new BaseStats(24, "Arbok", 150, 450));

        stats.put("Pikachu", new BaseStats(25, "Pikachu", 70, 130));
        stats.put("Raichu", new BaseStats(26, "Raichu", 150, 450));

        stats.put("Sandshrew", new BaseStats(27, "Sandshrew", 80, 120));
        stats.put("Sandslash", new BaseStats(28, "Sandslash", 150, 350));

        // Keys may hold non-ASCII symbols such as ♀ and ♂; input must carry the same characters,
        // and these two Nidoran keys stay distinct only through that last symbol.
        stats.put("Nidoran♀", new BaseStats(29, "Nidoran♀", 140, 60));
        stats.put("Nidorina", new BaseStats(30, "Nidorina", 325, 175));
        stats.put("Nidoqueen", new BaseStats(31, "Nidoqueen", 600, 200));

        stats.put("Nidoran♂", new BaseStats(32, "Nidoran♂", 60, 140));
        stats.put("Nidorino", new BaseStats(33, "Nidorino", 175, 325));
        stats.put("Nidoking", new BaseStats(34, "Nidoking", 200, 600));

        stats.put("Clefairy", new BaseStats(35, "Clefairy", 120, 80));
        stats.put("Clefable", new BaseStats(36, "Clefable", 450, 250));

        stats.put("Vulpix", new BaseStats(37, "Vulpix", 110, 90));
        stats.put("Ninetales", new BaseStats(38, "Ninetales", 550, 250));

        stats.put("Jigglypuff", new BaseStats(39, "Jigglypuff", 140, 60));
        stats.put("Wigglytuff", new BaseStats(40, "Wigglytuff", 450, 150));

        stats.put("Zubat", new BaseStats(41, "Zubat", 80, 120));
        stats.put("Golbat", new BaseStats(42, "Golbat", 200, 400));

        stats.put("Oddish", new BaseStats(43, "Oddish", 75, 125));
        stats.put("Gloom", new BaseStats(44, "Gloom", 250, 350));
        stats.put("Vileplume", new BaseStats(45, "Vileplume", 300, 500));

        stats.put("Paras", new BaseStats(46, "Paras", 80, 120));
        stats.put("Parasect", new BaseStats(47, "Parasect", 200, 500));

        stats.put("Venonat", new BaseStats(48, "Venonat", 120, 80));
        stats.put("Venomoth", new BaseStats(49, "Venomoth", 350, 350));

        stats.put("Diglett", new BaseStats(50, "Diglett", 60, 140));
        stats.put("Dugtrio", new BaseStats(51, "Dugtrio", 100, 600));

        stats.put("Meowth", new BaseStats(52, "Meowth", 85, 115));
        stats.put("Persian", new BaseStats(53, "Persian", 300, 400));

        stats.put("Psyduck", new BaseStats(54, "Psyduck", 80, 120));
        stats.put("Golduck", new BaseStats(55, "Golduck", 200, 500));

        stats.put("Mankey", new BaseStats(56, "Mankey", 60, 140));
        stats.put("Primeape", new BaseStats(57, "Primeape", 150, 550));

        stats.put("Growlithe", new BaseStats(58, "Growlithe", 80, 120));
        stats.put("Arcanine", new BaseStats(59, "Arcanine", 350, 450));

        stats.put("Poliwag", new BaseStats(60, "Poliwag", 90, 110));
        stats.put("Poliwhirl", new BaseStats(61, "Poliwhirl", 350, 350));
        stats.put("Poliwrath", new BaseStats(62, "Poliwrath", 350, 450));

        stats.put("Abra", new BaseStats(63, "Abra", 45, 155));
        stats.put("Kadabra", new BaseStats(64, "Kadabra", 90, 410));
        stats.put("Alakazam", new BaseStats(65, "Alakazam", 100, 700));

        stats.put("Machop", new BaseStats(66, "Machop", 80, 120));
        stats.put("Machoke", new BaseStats(67, "Machoke", 200, 500));
        stats.put("Machamp", new BaseStats(68, "Machamp", 250, 550));

        stats.put("Bellsprout", new BaseStats(69, "Bellsprout", 80, 120));
        stats.put("Weepinbell", new BaseStats(70, "Weepinbell", 250, 350));
        stats.put("Victreebel", new BaseStats(71, "Victreebel", 300, 500));

        stats.put("Tentacool", new BaseStats(72, "Tentacool", 90, 110));
        stats.put("Tentacruel", new BaseStats(73, "Tentacruel", 550, 150));

        stats.put("Geodude", new BaseStats(74, "Geodude", 140, 60));
        stats.put("Graveler", new BaseStats(75, "Graveler", 610, 90));
        stats.put("Golem", new BaseStats(76, "Golem", 700, 100));

        stats.put("Ponyta", new BaseStats(77, "Ponyta", 100, 100));
        stats.put("Rapidash", new BaseStats(78, "Rapidash", 400, 400));

        stats.put("Slowpoke", new BaseStats(79, "Slowpoke", 130, 70));
        stats.put("Slowbro", new BaseStats(80, "Slowbro", 650, 150));

        stats.put("Magnemite", new BaseStats(81, "Magnemite", 80, 120));
        stats.put("Magneton", new BaseStats(82, "Magneton", 300, 400));

        // The apostrophe is part of the key, so a lookup without it finds no entry and
        // PotCalculator.calculate returns null.
        stats.put("Farfetch'd", new BaseStats(83, "Farfetch'd", 350, 350));

        stats.put("Doduo", new BaseStats(84, "Doduo", 80, 120));
        stats.put("Dodrio", new BaseStats(85, "Dodrio", 200, 500));

        stats.put("Seel", new BaseStats(86, "Seel", 110, 90));
        stats.put("Dewgong", new BaseStats(87, "Dewgong", 500, 200));

        stats.put("Grimer", new BaseStats(88, "Grimer", 110, 90));
        stats.put("Muk", new BaseStats(89, "Muk", 650, 150));

        stats.put("Shellder", new BaseStats(90, "Shellder", 120, 80));
        stats.put("Cloyster", new BaseStats(91, "Cloyster", 575, 225));

        stats.put("Gastly", new BaseStats(92, "Gastly", 50, 150));
        stats.put("Haunter", new BaseStats(93, "Haunter", 125, 575));
        stats.put("Gengar", new BaseStats(94, "Gengar", 150, 650));

        stats.put("Onix", new BaseStats(95, "Onix", 600, 100));

        stats.put("Drowzee", new BaseStats(96, "Drowzee", 120, 80));
        stats.put("Hypno", new BaseStats(97, "Hypno", 500, 200));

        stats.put("Krabby", new BaseStats(98, "Krabby", 70, 130));
        stats.put("Kingler", new BaseStats(99, "Kingler", 100, 600));

        stats.put("Voltorb", new BaseStats(100, "Voltorb", 110, 90));
        stats.put("Electrode", new BaseStats(101, "Electrode", 400, 300));

        stats.put("Exeggcute", new BaseStats(102, "Exeggcute", 130, 70));
        stats.put("Exeggutor", new BaseStats(103, "Exeggutor", 250, 550));

        stats.put("Cubone", new BaseStats(104, "Cubone", 130, 70));
        stats.put("Marowak", new BaseStats(105, "Marowak", 525, 175));

        stats.put("Hitmonlee", new BaseStats(106, "Hitmonlee", 50, 650));
        stats.put("Hitmonchan", new BaseStats(107, "Hitmonchan", 75, 625));

        stats.put("Lickitung", new BaseStats(108, "Lickitung", 600, 100));

        stats.put("Koffing", new BaseStats(109, "Koffing", 140, 60));
        stats.put("Weezing", new BaseStats(110, "Weezing", 450, 350));

        stats.put("Rhyhorn", new BaseStats(111, "Rhyhorn", 120, 80));
        stats.put("Rhydon", new BaseStats(112, "Rhydon", 300, 500));

        stats.put("Chansey", new BaseStats(113, "Chansey", 675, 25));

        stats.put("Tangela", new BaseStats(114, "Tangela", 400, 300));

        stats.put("Kangaskhan", new BaseStats(115, "Kangaskhan", 350, 350));

        stats.put("Horsea", new BaseStats(116, "Horsea", 90, 110));
        stats.put("Seadra", new BaseStats(117, "Seadra", 250, 450));

        stats.put("Goldeen", new BaseStats(118, "Goldeen", 70, 130));
        stats.put("Seaking", new BaseStats(119, "Seaking", 350, 450));

        stats.put("Staryu", new BaseStats(120, "Staryu", 60, 140));
        stats.put("Starmie", new BaseStats(121, "Starmie", 150, 650));

        // The key holds a period and a space; input that drops or trims either one misses this
        // entry.
        stats.put("Mr. Mime", new BaseStats(122, "Mr. Mime", 575, 125));

        stats.put("Scyther", new BaseStats(123, "Scyther", 100, 700));

        stats.put("Jynx", new BaseStats(124, "Jynx", 150, 550));

        stats.put("Electabuzz", new BaseStats(125, "Electabuzz", 300, 400));
        stats.put("Magmar", new BaseStats(126, "Magmar", 175, 525));

        stats.put("Pinsir", new BaseStats(127, "Pinsir", 75, 725));
        stats.put("Tauros", new BaseStats(128, "Tauros", 100, 600));

        // Example with level 10 and HP 60: diff = 60 - 35 = 25 falls between tiers, so the
        // threshold is 300 and healthIv = 60 - 25 - 10 - 300 = -275.
        stats.put("Magikarp", new BaseStats(129, "Magikarp", 25, 25));
        stats.put("Gyarados", new BaseStats(130, "Gyarados", 200, 400));

        stats.put("Lapras", new BaseStats(131, "Lapras", 350, 150));

        // At level 15 with HP 665, diff = 665 - 365 = 300 is above 250, so Gold Pot applies and
        // the health IV is 665 - 350 - 15 - 300 = 0.
        stats.put("Ditto", new BaseStats(132, "Ditto", 350, 350));
        stats.put("Eevee", new BaseStats(133, "Eevee", 100, 100));
        stats.put("Vaporeon", new BaseStats(134, "Vaporeon", 600, 200));
        stats.put("Jolteon", new BaseStats(135, "Jolteon", 250, 550));
        stats.put("Flareon", new BaseStats(136, "Flareon", 200, 600));

        stats.put("Porygon", new BaseStats(137, "Porygon", 350, 350));

        stats.put("Omanyte", new BaseStats(138, "Omanyte", 140, 60));
        stats.put("Omastar", new BaseStats(139, "Omastar", 575, 225));

        stats.put("Kabuto", new BaseStats(140, "Kabuto", 70, 130));
        stats.put("Kabutops", new BaseStats(141, "Kabutops", 150, 650));

        stats.put("Aerodactyl", new BaseStats(142, "Aerodactyl", 125, 675));

        stats.put("Snorlax", new BaseStats(143, "Snorlax", 650, 150));

        stats.put("Articuno", new BaseStats(144, "Articuno", 600, 400));
        stats.put("Zapdos", new BaseStats(145, "Zapdos", 350, 650));
        stats.put("Moltres", new BaseStats(146, "Moltres", 500, 500));

        stats.put("Dratini", new BaseStats(147, "Dratini", 80, 120));
        stats.put("Dragonair", new BaseStats(148, "Dragonair", 300, 400));
        stats.put("Dragonite", new BaseStats(149, "Dragonite", 400, 500));

        stats.put("Mewtwo", new BaseStats(150, "Mewtwo", 550, 750));
        // The tier bands have sharp edges: at level 20, HP 720 gives diff 50 and Bronze Pot with
        // IV 720 - 650 - 20 - 50 = 0, while HP 719 gives diff 49, which falls into the gap and so
        // to Gold Pot with IV 719 - 650 - 20 - 300 = -251.
        stats.put("Mew", new BaseStats(151, "Mew", 650, 650));
    }

    /**
     * names is rebuilt on each call, while the map only has the same entries rewritten. onCreate
     * runs this on every activity creation, and the registry is static.
     */
    public void loadPokemon() {
        // populate must come before the loop, which only copies keys already in the map; each put
        // stores a new BaseStats object, so a reference taken from stats before this call is no
        // longer the stored one.
        populate();
        // Without this clear, each activity recreation would append every key again and leave
        // duplicates in names.
        names.clear();
        // Iteration follows HashMap order, which the Map contract leaves unspecified, so names
        // comes out neither in id order nor sorted by name in general.
        for (Map.Entry<String, BaseStats> entry : stats.entrySet()) {
            names.add(entry.getKey());
        }
    }
}
