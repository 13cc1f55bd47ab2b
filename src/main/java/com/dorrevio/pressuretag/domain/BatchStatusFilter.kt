package com.dorrevio.pressuretag.domain

/** Filtre par statut : toutes les passes, seulement celles en cours, ou
 *  seulement celles déjà fermées. */
enum class BatchStatusFilter { Any, Open, Closed }
